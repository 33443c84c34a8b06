package app.browser

/** One installed browser package as BrowserSelector found it. */
data class BrowserInfo(
    val packageName: String,
    val supportsCustomTabs: Boolean,
    val isDefaultBrowser: Boolean,
)
