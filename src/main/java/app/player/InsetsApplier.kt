/*
 * Writes window insets into MotionLayout constraint-set margins of the inset view, with kind
 * choosing the case: kind 0 sets the end margin in the body set, kind 1 the top margin in the
 * nav_view set, and any other kind the end margin in the nav_view set.
 */
package app.player

import de.dorvonor.oneplatform.R

import android.view.View
import androidx.core.view.WindowInsetsCompat
import dev.chrisbanes.insetter.ViewState as InitialState
import dev.chrisbanes.insetter.OnApplyInsetsListener as InsetsListener

class InsetsApplier(
	private val sheet: PlayerSheet,
	private val kind: Int
) : InsetsListener {
	// Anchor 7 is the END side and anchor 3 the TOP side of a ConstraintSet margin
	override fun onApplyInsets(view: View, insets: WindowInsetsCompat, params: InitialState) {
		when (kind) {
			0 -> {
				val endInset = PlayerSheet.computeEndInset(insets, view)
				sheet.binding.motionLayout.getConstraintSet(R.id.body).setMargin(view.id, 7, endInset)
			}
			1 -> {
				val c = insets.getInsets(WindowInsetsCompat.Type.systemBars())
				val topMargin = params.margins.top
				// Keeps the margin the view started with, so a system bar top inset of 24 on an
				// initial top margin of 8 gives 32.
				val top = c.top + topMargin
				sheet.binding.motionLayout.getConstraintSet(R.id.nav_view).setMargin(view.id, 3, top)
			}
			else -> {
				val endInset = PlayerSheet.computeEndInset(insets, view)
				sheet.binding.motionLayout.getConstraintSet(R.id.nav_view).setMargin(view.id, 7, endInset)
			}
		}
	}
}
