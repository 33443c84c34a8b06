package app.continuation

/**
 * A CMP page to continue on, as CmpManager's load flow carries it: [path] is the page under the
 * CMP base address (for example "settings"), which CmpPurController2 opens in CmpWebviewActivity.
 */
data class ContinuationInfo(val path: String)
