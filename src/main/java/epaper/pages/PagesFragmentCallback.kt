/*
 * Callbacks for the pages fragment. One forwards a page id to the view model as an OpenPage event,
 * and the other sets the action-bar title when the activity is an AppCompatActivity.
 */
package epaper.pages

import androidx.appcompat.app.AppCompatActivity
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment

class PagesFragmentCallback(
    val fragment: EpaperPagesFragment,
) : Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        fragment.viewModelLazy.value.sendEvent(OpenPage(p1))
    }
}

class PagesTitleCallback(
    val fragment: EpaperPagesFragment,
) : Function1<String, Unit> {
    override fun invoke(title: String) {
        (fragment.activity as? AppCompatActivity)?.supportActionBar?.title = title
    }
}
