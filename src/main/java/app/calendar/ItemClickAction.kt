package app.calendar

/**
 * Click callback of one grid cell: reports the cell's [index] to [onClick]. [kind] names the grid
 * that built it (2: the month grid of the archive calendar); every kind reports the index.
 */
class ItemClickAction(
    private val onClick: (Int) -> Unit,
    private val index: Int,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onClick(index)
    }
}
