package app.bridge

import metrics.ScreenDensity

/**
 * Font scale and density are read through whatever provider is current on each call, so swapping
 * provider takes effect immediately.
 */
class DelegateHolder : ScreenDensity {
    var provider: DensitySource = EmptyDensitySource.instance
    var adapter: CompositeAdapter? = null

    override fun fontScale(): Float = provider.screenDensity().fontScale()
    override fun density(): Float = provider.screenDensity().density()

    // Wraps the block in a new adapter and remembers it as the current one.
    fun createAdapter(c: (Any?) -> Any?): CompositeAdapter = CompositeAdapter().also { adapter = it.also { it.target = c } }
}
