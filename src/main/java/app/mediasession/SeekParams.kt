package app.mediasession

/**
 * Details of the "seekforward" action sent to the page. A null offset lets the page use its own
 * default skip length.
 */
data class SeekForwardParams(val seekOffset: Double? = null)

/**
 * Details of the "seekbackward" action sent to the page. A null offset lets the page use its own
 * default skip length.
 */
data class SeekBackwardParams(val seekOffset: Double? = null)
