/*
 * Draws the tour highlight into a 100×100 bitmap and reads single pixels inside and outside its
 * insets.
 */
package ui.tour

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The tour's highlight fills its bounds less the insets (drawn with Robolectric's native graphics). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InsetFillDrawableTest {
    @Test
    fun fillsOnlyInsideTheInsets() {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val drawable = InsetFillDrawable(Color.RED, Rect(10, 20, 10, 0))
        drawable.setBounds(0, 0, 100, 100)
        drawable.draw(Canvas(bitmap))
        // With insets of 10 left, 20 top, 10 right and 0 bottom on 100×100 bounds, the fill spans
        // x 10–90 and y 20–100, so (5,50), (50,10) and (95,50) stay transparent.
        assertEquals(Color.RED, bitmap.getPixel(50, 50))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 50))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 10))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(95, 50))
    }
}
