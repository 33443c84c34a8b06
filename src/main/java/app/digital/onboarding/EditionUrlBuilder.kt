/*
 * A suspending three-argument transform whose mode is picked by the constructor. With a
 * ShowDtaSiteSource, it turns a selected edition and an optional date into a page action. The
 * no-argument form filters and maps PagingData using a ListState and ListSettings.
 */
package app.digital.onboarding

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import kotlinx.datetime.LocalDate
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class EditionUrlBuilder private constructor(
    private val kind: Int,
    private val viewModel: Any?
) : suspend (Any?, Any?, Any?) -> Any? {

    // Maps the selected edition and date to the page to show.
    constructor(viewModel: ShowDtaSiteSource) : this(0, viewModel)

    // Filters and maps paged list items with the given settings and state.
    constructor() : this(1, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val edition = first as SelectableEdition?
                val date = second as LocalDate?

                if (edition == null) return SelectEditionNone

                val source = this.viewModel as ShowDtaSiteSource
                // Without a date, the URL is url plus the edition id as a path segment. With a
                // date, it is datedUrl plus the id and then the date in ISO form; id 42 ends the
                // path in /42 or in /42/ followed by the date. Both base strings must parse,
                // because toHttpUrl throws on an invalid URL.
                val url = if (date == null) {
                    source.url.toHttpUrl().newBuilder()
                        .addPathSegment(edition.editionId.toString())
                        .build()
                } else {
                    source.datedUrl.toHttpUrl().newBuilder()
                        .addPathSegment(edition.editionId.toString())
                        .addPathSegment(date.toString())
                        .build()
                }
                return ShowDtaSite(url.toString())
            }

            else -> {
                val pagingData = first as PagingData<Any>
                val settings = second as ListSettings
                val state = third as ListState
                // Filtering runs before mapping, so ListItemMapper only sees the items that
                // ListItemFilter kept for the current state.
                return pagingData
                    .filter(ListItemFilter(state, null))
                    .map(ListItemMapper(settings, state, null))
            }
        }
    }

}
