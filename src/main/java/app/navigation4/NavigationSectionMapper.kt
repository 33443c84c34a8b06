/*
 * Fetches the remote navigation sections and turns each one into a MainNavigationTab. Each tab's
 * item list is flat, with a header for every subsection followed by that subsection's details.
 * Button details become buttons, childless details become entries, and details with children
 * become a nested list of sub-buttons or sub-entries.
 */
package app.navigation4

import de.dorvonor.oneplatform.features.navigation.data.remote.Section
import de.dorvonor.oneplatform.features.navigation.data.remote.Type
import de.dorvonor.oneplatform.features.navigation.model.MainNavigationTab
import de.dorvonor.oneplatform.features.navigation.model.NavigationItem

class NavigationSectionMapper(private val source: NavigationSource) {
    suspend fun map(): List<MainNavigationTab> {
        val sections: List<Section> = source.repository.remote.fetchSections("lubecker-nachrichten", "001_Burgermenue")
        val result = sections.map { section ->
            var items = emptyList<NavigationItem.FirstLevel>()
            for (sub in section.children) {
                // An empty title gives an id-only header, so a subsection titled "" becomes
                // SectionHeader(id); otherwise the header also carries the title and href.
                val header = if (sub.title.length == 0) NavigationItem.SectionHeader(sub.id)
                             else NavigationItem.SectionHeaderText(sub.title, sub.id, sub.href)
                items += header
                // The type check runs first, so a BUTTON detail that has children stays a single
                // Button and its children are not mapped.
                val entries = sub.children.map { detail ->
                    if (detail.type == Type.BUTTON ) NavigationItem.Button(detail.title, detail.id, detail.href) else
                    if (detail.children.isEmpty()) NavigationItem.Entry (detail.title, detail.id, detail.href) else
                    detail.children.mapTo(ArrayList()) { child ->
                        if (child.type == Type.BUTTON) NavigationItem.SubButton(child.title, child.id, child.href) else NavigationItem.SubEntry(child.title, child.id, child.href)
                    }.let { NavigationItem.BaseList.List(it, detail.title, detail.id, href = detail.href) }
                }
                items += entries
            }
            MainNavigationTab(items = items, title = section.title, uuid = section.id)
        }
        return result
    }
}
