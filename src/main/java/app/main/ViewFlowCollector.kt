/*
 * Maps each value before emitting it to downstream: mode 0 emits the negated Boolean, and any
 * other mode ignores the value and emits the menu_item_region view of the activity holding source,
 * which must be a RegionWebFragment.
 */
package app.main

import de.dorvonor.oneplatform.R
import android.view.View
import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment
import kotlinx.coroutines.flow.FlowCollector

class ViewFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val source: Any,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val show: Boolean
                if (!(value as Boolean)) {
                    show = true
                } else {
                    show = false
                }
                downstream.emit(show)
            }
            else -> {
                // requireActivity throws when the fragment has no activity.
                val view = (source as RegionWebFragment).requireActivity().findViewById<View>(R.id.menu_item_region)
                downstream.emit(view)
            }
        }
    }
}
