/*
 * Default factory for a composition local: invoking it always throws IllegalStateException,
 * reporting LocalLifecycleOwner missing.
 */
package cmp.lifecycle

class LocalLifecycleOwnerDefault() : () -> Nothing {

    override fun invoke(): Nothing =
        error("CompositionLocal LocalLifecycleOwner not present")

    companion object {
        val DEFAULT = LocalLifecycleOwnerDefault()
    }
}
