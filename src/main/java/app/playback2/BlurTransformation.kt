/*
 * Blurs a bitmap for Coil in two stages: it draws the input into a smaller bitmap, shrunk by
 * `sampling`, then runs the RenderScript intrinsic blur on that bitmap and writes the result back
 * into it. The returned bitmap is the shrunk one, so its size is the input size divided by
 * `sampling`.
 */
package app.playback2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import coil.size.Size
import coil.transform.Transformation

internal data class BlurTransformation(
    private val context: Context,
    private val radius: Float = 20f,
    private val sampling: Float = 2f
) : Transformation {
    /**
     * The key includes radius and sampling, so results made with different settings are cached
     * apart. The context is not part of the key.
     */
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    init {
        // The intrinsic blur accepts a radius of at most 25, so larger values are rejected when
        // the object is built.
        require(radius in 0f..25f) { "radius must be in [0, 25]." }
    }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Integer truncation sets the size: a 1081x720 input with sampling 2 gives 540x360. A null
        // source config falls back to ARGB_8888.
        val scaledBitmap = Bitmap.createBitmap(
            (input.width / sampling).toInt(),
            (input.height / sampling).toInt(),
            input.config ?: Bitmap.Config.ARGB_8888
        )
        // Draw a downscaled copy first so the blur works on fewer pixels
        Canvas(scaledBitmap).apply {
            // Scaling the canvas maps the full-size input, drawn at the origin, onto the smaller
            // bitmap.
            scale(1 / sampling, 1 / sampling)
            drawBitmap(input, 0f, 0f, paint)
        }

        // These are declared outside the try so that the finally block can destroy whatever was
        // created before a failure.
        var renderScript: RenderScript? = null
        var inputAllocation: Allocation? = null
        var outputAllocation: Allocation? = null
        var blurScript: ScriptIntrinsicBlur? = null
        try {
            renderScript = RenderScript.create(context)
            inputAllocation = Allocation.createFromBitmap(
                renderScript,
                scaledBitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT
            )
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.type)
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            blurScript.setRadius(radius)
            blurScript.setInput(inputAllocation)
            blurScript.forEach(outputAllocation)
            // The blurred pixels overwrite scaledBitmap, which is reused as the output bitmap.
            outputAllocation.copyTo(scaledBitmap)
            return scaledBitmap
        } finally {
            renderScript?.destroy()
            inputAllocation?.destroy()
            outputAllocation?.destroy()
            blurScript?.destroy()
        }
    }
}
