package app.ui3

/** A view owner that re-lays out its content when OnboardingLayoutListener (mode 1) sees a layout pass. */
interface LayoutHost {
    fun onLayoutChanged()
}
