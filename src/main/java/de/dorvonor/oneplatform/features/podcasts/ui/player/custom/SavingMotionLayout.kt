/*
 * Keeps a MotionLayout's transition through instance-state save and restore. It stores the start
 * state, end state and current target position, then reapplies the transition and progress when
 * the state comes back.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.player.custom

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import motionstate.MotionSaveState

open class SavingMotionLayout(
    context: Context,
    attrs: AttributeSet?
) : MotionLayout(context, attrs) {

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a MotionSaveState is ignored entirely.
        if (state is MotionSaveState) {
            super.onRestoreInstanceState(state.superState)
            // The transition is set before progress, so the restored progress applies to the
            // restored transition.
            setTransition(state.startState, state.endState)
            progress = state.progress
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return MotionSaveState(
            super.onSaveInstanceState(),
            startState,
            endState,
            targetPosition
        )
    }
}
