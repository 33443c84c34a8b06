package dialogactions

/**
 * A dialog button's click, by [kind]: 3 (the main answer) passes true to [answer], 2 (close) and
 * 4 (the other answer) pass false.
 */
class DialogActionInvoker(
    private val kind: Int,
    private val answer: (Any?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        answer(kind == 3)
    }
}
