/*
 * Fills its bounds with one solid colour, shrunk on each side by the given insets; e.g. bounds
 * 0,0,100,50 with insets of 10 paint only 10,10,90,40.
 */
package ui.tour

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class InsetFillDrawable(
    val color: Int,
    val insets: Rect,
) : Drawable() {

    override fun draw(canvas: Canvas) {
        val rect = Rect(
            bounds.left + insets.left,
            bounds.top + insets.top,
            bounds.right - insets.right,
            bounds.bottom - insets.bottom
        )

        val paint = Paint()
        paint.color = color
        paint.style = Paint.Style.FILL

        canvas.drawRect(rect, paint)
    }

    /**
     * Alpha and colour filters are ignored, and opacity is reported as translucent because the
     * inset margins stay unpainted.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
