/*
 * Draws a card-like tooltip that points at a target area: a vertical layout of title, body,
 * optional custom content and OK button, framed by a rounded bubble with a triangular arrow and
 * two soft shadow layers. onMeasure derives the bubble bounds from the view size. onLayout derives
 * the target rectangle, moves the view below or above it and records which side in arrowAtTop.
 * onDraw then uses that state to aim the arrow at the target centre.
 */
package ui.tour

import de.dorvonor.oneplatform.R

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

/**
 * The colour fills both the bubble and the arrow. The children come from view_tour_tooltip and are
 * looked up by id in init, so that layout must contain all four ids.
 */
internal class GuidedTooltipView(
    context: Context,
    color: Int = context.resources.getColor(R.color.white, null),
) : LinearLayout(context, null, 0) {

    private val titleView: TextView
    private val bodyView: TextView
    private val contentPlaceholder: View
    private val okButton: View

    /**
     * When set, onLayout recomputes targetRect from this view's on-screen bounds on every layout
     * pass, replacing any rectangle given through setTargetRect.
     */
    private var targetView: View? = null

    private val cornerRadius: Float = context.resources.getDimension(R.dimen.tour_tooltip_corner_radius)
    private val arrowWidth: Float = context.resources.getDimension(R.dimen.tour_tooltip_arrow_width)

    /**
     * The area to point at. onLayout positions the tooltip from it and onDraw aims the arrow at
     * its centre, so it must be set before layout.
     */
    private val targetRect: RectF = RectF()

    /**
     * Inset between the view edges and the bubble; the arrow is drawn inside this strip and the
     * shadows spill into it.
     */
    private val padding: Float =
        context.resources.getDimension(R.dimen.tour_tooltip_big_elevation)

    private val backgroundPaint: Paint = Paint().also {
        it.color = color
        it.style = Paint.Style.FILL
        it.strokeWidth = 4f
    }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val contentPath = Path()
    private val arrowPath = Path()
    private val contentBounds: RectF = RectF()

    /**
     * If true, the pointer view is showing up high, the tooltip is under target view.
     */
    private var arrowAtTop = true

    private data class ShadowSpec(
        val yOffsetDp: Float,
        val radius: Float,
        val alpha: Float,
        val color: Int
    )

    /**
     * Two shadows, drawn in list order: a wider, fainter blur and a tighter, more offset one.
     * Alpha is a 0 to 1 fraction that onDraw scales to 0 to 255.
     */
    private val shadows = listOf(
        ShadowSpec(dpToPx(1), dpToPx(4), 0.15f, context.getColor(R.color.token_colorShadow)),
        ShadowSpec(dpToPx(2), dpToPx(2), 0.1f, context.getColor(R.color.token_colorShadow)),
    )

    fun setMessageTitle(title: String?) {
        if (title != null) {
            titleView.text = title
            titleView.isVisible = true
        } else {
            titleView.isVisible = false
        }
    }

    /**
     * A non-null view takes the placeholder's index, so it appears in the same spot between the
     * other children; null only hides the placeholder.
     */
    fun setMessageBodyViewContent(viewContent: View?) {
        if (viewContent != null) {
            val placeholder = requireViewById<View>(R.id.tourElement2TourTooltipViewContentPlaceholder)
            val placeholderIndex = indexOfChild(placeholder)

            removeViewAt(placeholderIndex)
            addView(viewContent, placeholderIndex)
        } else {
            contentPlaceholder.isVisible = false
        }
    }

    fun setMessageBodyText(bodyText: String?) {
        if (bodyText != null) {
            bodyView.text = bodyText
            bodyView.isVisible = true
        } else {
            bodyView.isVisible = false
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its space in the vertical
     * layout.
     */
    fun setOkButtonVisibility(visibility: Boolean) {
        okButton.visibility = if (visibility) VISIBLE else GONE
    }

    private fun dpToPx(dp: Int): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        contentPath.reset()
        arrowPath.reset()

        // contentBounds is filled in onMeasure, so the bubble shape follows the last measured
        // size.
        contentPath.addRoundRect(contentBounds, cornerRadius, cornerRadius, Path.Direction.CCW)

        // Converts the target centre into this view's horizontal coordinates by subtracting the
        // view's own x, which onLayout set.
        val x = targetRect.centerX() - x
        val half = arrowWidth / 2
        // The arrow may come no closer to either edge than the corner radius, padding and half its
        // width, so it never sits on a rounded corner. E.g. radius 8, padding 4 and width 16 give
        // 20; on a 300px view a centre at 5 moves to 20 and one at 295 moves to 280.
        val minPadding = cornerRadius + this.padding + half
        val maxPadding = width - minPadding

        // Clamp the arrow position horizontally
        val xToClamp = max(minPadding, x)
        val xClamped = min(xToClamp, maxPadding)

        // The tip touches the top edge and the base lies on the bubble's top at padding; otherwise
        // the tip is at the bottom edge and the base at height minus padding.
        if (arrowAtTop) {
            arrowPath.moveTo(xClamped, 0f)
            arrowPath.lineTo(xClamped - half, padding)
            arrowPath.lineTo(xClamped + half, padding)
            arrowPath.lineTo(xClamped, 0f)
            arrowPath.close()
        } else {
            arrowPath.moveTo(xClamped, height.toFloat())
            arrowPath.lineTo(xClamped - half, height - padding)
            arrowPath.lineTo(xClamped + half, height - padding)
            arrowPath.lineTo(xClamped, height.toFloat())
            arrowPath.close()
        }

        // Merging the arrow into the bubble gives one outline, so the shadows and fill trace a
        // single shape without a seam.
        arrowPath.op(contentPath, Path.Op.UNION)

        // Each spec draws the outline with its own blur radius, downward offset and colour at that
        // alpha. The fill drawn afterwards covers the shape, so the shadows show only around it.
        shadows.forEach { shadow ->
            val radius = shadow.radius
            val offset = shadow.yOffsetDp
            val alpha = (255 * shadow.alpha).toInt()
            val color = Color.argb(alpha, Color.red(shadow.color), Color.green(shadow.color), Color.blue(shadow.color))
            shadowPaint.setShadowLayer(radius, 0f, offset, color)
            canvas.drawPath(arrowPath, shadowPaint)
        }

        canvas.drawPath(arrowPath, backgroundPaint)
    }

    /**
     * Takes effect only while no target view is set, because onLayout otherwise overwrites it from
     * the target view.
     */
    fun setTargetRect(rect: RectF) {
        targetRect.set(rect)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val targetView = targetView
        val parent = parent as? View

        val tooltipPosition: PointF?

        if (width == 0) {
            Timber.w("Width is empty. Can not calculate correct size.")
            tooltipPosition = null
        } else {
            if (targetView != null) {
                val location = IntArray(2)
                targetView.getLocationOnScreen(location)
                targetRect.set(
                    Rect(
                        location[0],
                        location[1],
                        location[0] + targetView.width,
                        location[1] + targetView.height
                    )
                )
            }

            // Centres the tooltip on the target, then clamps it into the parent. E.g. target left
            // 100 and width 60 with tooltip width 200: left is 100 - 100 + 30 = 30. The right edge
            // at 230 passes a 220 parent, so x becomes 20. A negative result becomes 0.
            fun calculateAlignedPosition(): PointF? {
                val targetLeft = targetRect.left - width / 2
                val tooltipLeft = targetRect.width() / 2 + targetLeft
                val totalLeft = tooltipLeft + width
                val tooltipLeftClamped: Float = if (totalLeft > parent!!.width) {
                    (parent.width - width).toFloat()
                } else {
                    tooltipLeft
                }
                val finalX: Float = if (tooltipLeftClamped < 0) {
                    0f
                } else {
                    tooltipLeftClamped
                }

                // Prefers the space below the target; if the tooltip would run past the parent's
                // bottom, it goes above. E.g. parent height 800, tooltip height 150, target from
                // 650 to 700: 700 + 150 > 800, so y is 500 and the arrow moves to the bottom.
                val preferredTop = if (targetRect.bottom < 0) 0f else targetRect.bottom
                val finalY: Float
                if (preferredTop + height > parent.height) {
                    finalY = targetRect.top - height
                    arrowAtTop = false
                } else {
                    finalY = preferredTop
                    arrowAtTop = true
                }

                return PointF(finalX, finalY)
            }

            // With nothing to point at, or no view parent to clamp against, the position is left
            // unchanged.
            if (targetRect.isEmpty || parent == null) {
                Timber.e("TargetView $targetView (with empty targetRect $targetRect) or parent $parent is null.")

                tooltipPosition = null
            } else {
                tooltipPosition = calculateAlignedPosition()
            }
        }

        if (tooltipPosition != null) {
            setX(tooltipPosition.x)
            setY(tooltipPosition.y)
            // A redraw is needed because the arrow's x and side depend on the position just set.
            postInvalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The bubble bounds are inset by padding on all sides, leaving room for the arrow and
        // shadows.
        contentBounds.set(padding, padding, measuredWidth - padding, measuredHeight - padding)
    }

    fun setTargetView(targetView: View) {
        this.targetView = targetView
    }

    init {
        // A LinearLayout skips onDraw by default; without this call the bubble and arrow would
        // never be painted.
        setWillNotDraw(false)

        LayoutInflater.from(context).inflate(R.layout.view_tour_tooltip, this, true)

        orientation = VERTICAL

        titleView = requireViewById<TextView>(R.id.tourElement2TourTooltipTitle)
        bodyView = requireViewById<TextView>(R.id.tourElement2TourTooltipMessage)
        contentPlaceholder = requireViewById<View>(R.id.tourElement2TourTooltipViewContentPlaceholder)
        okButton = requireViewById<View>(R.id.tourElement2TourTooltipOkButton)

        // Children are inset by the arrow strip plus extra spacing, so content sits inside the
        // bubble and not under the arrow. The local hides the field, but its own initializer still
        // reads the field.
        val padding =
            (padding + context.resources.getDimension(R.dimen.spacing_large)).toInt()

        setPadding(padding, padding, padding, padding)
    }
}
