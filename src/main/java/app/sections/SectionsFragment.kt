/*
 * A bottom sheet dialog fragment whose view is a Compose view showing SectionsContent for this
 * fragment. Once the view exists, and after the superclass setup, it runs configureBottomSheet
 * with MediaUtils as receiver.
 */
package app.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core4.MediaUtils
import app.epaper.ui.EpaperUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseFragment

class SectionsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return EpaperUtils.createComposeView(
            this, { SectionsContent(this) }
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        with(MediaUtils) { configureBottomSheet() }
    }

}
