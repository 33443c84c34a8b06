/*
 * Suspending lambda that shows a dialog through the fragment's delegates, anchored to the received
 * view, using two string resources and a Listener built with index 5.
 */
package app.lambdas

import de.dorvonor.oneplatform.R

import android.view.View

class ShowDialogCollector(private val fragment: BaseWebFragment) : suspend (View) -> Unit {
    override suspend fun invoke(view: View) {
        // requireActivity throws if the fragment is not attached, so this must only run while it
        // is.
        fragment.getDelegates().show(
            fragment.requireActivity(),
            fragment.getString(R.string.dialog_suche_nur_homepage_title),
            fragment.getString(R.string.dialog_suche_nur_homepage_text),
            view,
            Listener(fragment, 5)
        )
    }
}
