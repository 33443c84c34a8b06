/*
 * Collects the fragment's view-model events, passing each one to an EventCollector.
 */
package app.calendar

import app.events.EventCollector

class StateObserverJob(private val fragment: CalendarFragment) {
   suspend operator fun invoke() {
      fragment.viewModel.events.collect(EventCollector(17, fragment))
   }
}
