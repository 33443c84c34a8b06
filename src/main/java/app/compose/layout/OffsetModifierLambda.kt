package app.compose.layout

class OffsetModifierLambda(
    private val insets: SwipeToActionState,
    private val kind: Int
) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        // Kinds 0 and 1 build offset modifiers backed by kinds 4 and 3. Kinds 2 to 4 compute only
        // x; y is always 0.
        return when (kind) {
            0 -> {
                androidx.compose.foundation.layout.a_2.f(p1 as androidx.compose.ui.Modifier, OffsetModifierLambda(insets, 4))
            }
            1 -> {
                androidx.compose.foundation.layout.a_2.f(p1 as androidx.compose.ui.Modifier, OffsetModifierLambda(insets, 3))
            }
            2 -> {
                p1 as i1.b_2
                val offsetX = -wf.a_2.M(insets.draggableState.i())
                i1.h_2(s7.b_2.k(offsetX, 0))
            }
            3 -> {
                val density = p1 as i1.b_2
                val offset2 = -(insets.draggableState.i())
                // Example: W giving 160 and a drag value of 60 yield x = 100.
                val offsetX = wf.a_2.M(density.W(insets.defaultActionSize * insets.endActionCount) + offset2)
                i1.h_2(s7.b_2.k(offsetX, 0))
            }
            else -> {
                val density = p1 as i1.b_2
                val offset1 = -(insets.draggableState.i())
                // Example: a drag value of 60 and W giving 160 yield x = -220.
                val offsetX = wf.a_2.M(offset1 - density.W(insets.defaultActionSize * insets.startActionCount))
                i1.h_2(s7.b_2.k(offsetX, 0))
            }
        }
    }
}
