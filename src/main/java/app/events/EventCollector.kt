package app.events

import app.calendar.CalendarDefaults
import app.calendar.CalendarFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a screen's effects; [kind] names the screen ([owner]). Kind 17: the archive calendar
 * (CalendarFragment), which closes on [CalendarDefaults].
 */
class EventCollector(
    private val kind: Int,
    private val owner: Any,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            17 -> if (value is CalendarDefaults) (owner as CalendarFragment).dismiss()
        }
    }
}
