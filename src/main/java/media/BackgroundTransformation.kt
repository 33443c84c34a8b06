package media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation
import de.dorvonor.oneplatform.R

/**
 * Turns the podcast artwork into the expanded player's background: blurred (scaled down and back
 * up with filtering) and tinted with the app's neutral colour, so the player's texts and buttons
 * stay readable on top of it.
 */
class BackgroundTransformation(context: Context) : Transformation {
    private val tint = context.getColor(R.color.neutral_6)

    override val cacheKey: String = "${BackgroundTransformation::class.java.name}-$tint"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val small = Bitmap.createScaledBitmap(input, (input.width / SCALE).coerceAtLeast(1), (input.height / SCALE).coerceAtLeast(1), true)
        val output = Bitmap.createScaledBitmap(small, input.width, input.height, true)
            .copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint().apply { color = Color.argb(TINT_ALPHA, Color.red(tint), Color.green(tint), Color.blue(tint)) }
        Canvas(output).drawRect(0f, 0f, output.width.toFloat(), output.height.toFloat(), paint)
        return output
    }

    private companion object {
        const val SCALE = 16
        const val TINT_ALPHA = 160
    }
}
