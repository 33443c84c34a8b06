/*
 * Filters or maps each value before emitting it to downstream, with mode picking the step: 0 keeps
 * only FINISHED or INCOMPLETE load states, 1 emits the ePaperVariants of a PushTopics, 2 emits
 * whether a Region is present, and any other mode keeps only true Booleans. A value of another
 * type makes the cast throw.
 */
package app.main

import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.push.model.EPaperPushVariantsWithStatus
import de.dorvonor.oneplatform.features.push.model.PushTopics
import kotlinx.coroutines.flow.FlowCollector
import app.core3.WebViewInitState

class MappingFlowCollector(private val downstream: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as WebViewInitState?
                if (state == WebViewInitState.FINISHED || state == WebViewInitState.INCOMPLETE) {
                    downstream.emit(value)
                }
            }
            1 -> {
                val variants: EPaperPushVariantsWithStatus = (value as PushTopics).ePaperVariants
                downstream.emit(variants)
            }
            2 -> {
                // A null Region gives false.
                val hasRegion: Boolean = (value as Region?) != null
                downstream.emit(hasRegion)
            }
            3 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            else -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
        }
    }
}
