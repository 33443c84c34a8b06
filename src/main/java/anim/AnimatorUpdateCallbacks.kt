package anim

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Update listeners of value animators, selected by [kind]. [FILL_COLOR] (3) sets each animated
 * ARGB value as the fill colour of the MaterialShapeDrawable [target] (MainActivity's toolbar
 * background); a null target is skipped.
 */
class AnimatorUpdateCallbacks(
    private val kind: Int,
    private val target: Any?,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            FILL_COLOR -> {
                val color = animation.animatedValue as Int
                (target as MaterialShapeDrawable?)?.fillColor = ColorStateList.valueOf(color)
            }
            else -> throw IllegalArgumentException("Unknown animator update kind $kind")
        }
    }

    companion object {
        const val FILL_COLOR = 3
    }
}
