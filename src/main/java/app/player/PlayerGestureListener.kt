package app.player

import app.gesture.SwipeListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Swipes on the podcast player sheet, by the part swiped ([kind]): 0 the expanded player's content
 * and 1 its drag handle collapse the sheet to the mini player when swiped down; 2 the mini player
 * expands the sheet when swiped up.
 */
class PlayerGestureListener(
    private val sheet: PlayerSheet,
    private val kind: Int,
) : SwipeListener {

    override fun onSwipeUp() {
        if (kind == 2) {
            sheet.bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSwipeDown() {
        if (kind == 0 || kind == 1) {
            sheet.collapse()
        }
    }
}
