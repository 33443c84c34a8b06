package app.calendar

import androidx.compose.foundation.lazy.LazyListScope
import app.consent2.CmpManager
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder
import com.sourcepoint.cmplibrary.creation.config
import app.archive.ChildList

/**
 * Both constructors share these four fields; kind selects the branch in invoke, 0 for the list and
 * 1 for the consent builder.
 */
class ConsentSetup private constructor(
    private val kind: Int,
    private val source: Any?,
    private val enabled: Boolean,
    private val callback: Any?,
) : Function1<Any?, Any?> {

    constructor(
        source: ChildList,
        enabled: Boolean,
        callback: Function1<Any?, Any?>,
    ) : this(0, source, enabled, callback)

    constructor(
        activity: k.h_2,
        cmpManager: CmpManager,
        enabled: Boolean,
    ) : this(1, activity, enabled, cmpManager)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(other: Any?): Any = when (kind) {
        0 -> {
            // Passing the wrong receiver type for the kind fails here with ClassCastException.
            val scope = other as LazyListScope
            val list = this.source as ChildList
            // Items have no key, so they are identified by position; reordering the list reuses
            // state by index.
            scope.items(
                list.size,
                key = null,
                contentType = ListItemGetter(2, list),
                itemContent = androidx.compose.runtime.internal.ComposableLambdaImpl(
                    -632812321,
                    true,
                    EditionListItem(list, this.enabled, this.callback as Function1<Any?, Any?>)
                )
            )
            Unit
        }
        else -> {
            val builder = other as SpCmpBuilder
            builder.activity = this.source as k.h_2
            val cmpManager = this.callback as CmpManager
            builder.spClient = ConsentClient(cmpManager, this.enabled)
            // The same enabled flag goes to both the client and the config.
            builder.spConfig = config(ConfigLambda(1, cmpManager, this.enabled))
            Unit
        }
    }
}
