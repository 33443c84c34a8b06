package app.calendar

import app.consent2.CmpManager
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder
import com.sourcepoint.cmplibrary.creation.config
import androidx.appcompat.app.AppCompatActivity

/**
 * Both constructors share these four fields; kind selects the branch in invoke, 0 for the list and
 * 1 for the consent builder. (Kind 0, the archive list's items, is EditionListSetup, left out of
 * the build until its row composable is written.)
 */
class ConsentSetup private constructor(
    private val kind: Int,
    private val source: Any?,
    private val enabled: Boolean,
    private val callback: Any?,
) : Function1<Any?, Any?> {

    constructor(
        activity: AppCompatActivity,
        cmpManager: CmpManager,
        enabled: Boolean,
    ) : this(1, activity, enabled, cmpManager)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(other: Any?): Any = when (kind) {
        else -> {
            val builder = other as SpCmpBuilder
            builder.activity = this.source as AppCompatActivity
            val cmpManager = this.callback as CmpManager
            builder.spClient = ConsentClient(cmpManager, this.enabled)
            // The same enabled flag goes to both the client and the config.
            builder.spConfig = config(ConfigLambda(1, cmpManager, this.enabled))
            Unit
        }
    }
}
