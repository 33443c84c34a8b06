package app.core4

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Installed by MediaUtils.configureBottomSheet as the dialog's show listener: when the sheet is
 * set to skip its collapsed state (landscape), it is expanded again once the dialog shows, since
 * the dialog may reset the state while it lays the sheet out.
 */
class BottomSheetShowListener(
  private val behavior: BottomSheetBehavior<*>
) : DialogInterface.OnShowListener {
  override fun onShow(dialog: DialogInterface?) {
    if (behavior.skipCollapsed) {
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }
}
