package toolbar

import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.datetime.LocalDate

/**
 * The activity whose toolbar the digital daily edition (DTA) screen restyles: MainActivity, which
 * colours the toolbar and status bar ([MainActivity.applyStatusBarTheme]) and holds the toolbar
 * with the e-paper switch.
 */
typealias ActivityToolbarHost = MainActivity

/** Shows or hides the toolbar's e-paper / DTA switch. */
fun ActivityToolbarHost.setEpaperSwitchVisibility(visible: Boolean) {
    getBinding().toolbar.setEpaperSwitchVisibility(visible)
}

/** The toolbar's date line of the screen shown (its subtitle). */
fun ActivityToolbarHost.getToolbarListenerLazy(): Lazy<ToolbarDateLine> = lazyOf(ToolbarDateLine(this))

/** The date the toolbar shows under the title, as the subtitle of the support action bar. */
class ToolbarDateLine(private val activity: ActivityToolbarHost) {

    fun setDateVisible(visible: Boolean) {
        if (!visible) activity.supportActionBar?.subtitle = null
    }

    /** Shows [date] moved by [dayOffset] days; without a date nothing is shown. */
    fun showDate(date: LocalDate?, dayOffset: Int) {
        activity.supportActionBar?.subtitle =
            date?.let { kotlinx.datetime.LocalDate.fromEpochDays(it.toEpochDays() + dayOffset).toString() }
    }
}
