package usecases

import aisummary.AuthorisedState
import aisummary.NotAuthorisedState
import app.piano.Subscription
import app.piano.SubscriptionType
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector that the app's merged flows (app.modules ActionFlow, RouterFlow, EventFlow,
 * ProgressFlow, ActionRouterFlow) put between their upstream and [downstream]; [kind] picks the
 * mapping. The sources hold no form of this class: the kinds written here are those whose
 * pipeline is in the build and shows what they map, the AI summary's (FlowBuilder and
 * AiSummaryViewModel). The others' pipelines are not in the build yet; each gets its branch when
 * its flow comes in.
 */
class LoadProfileUseCase(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // FlowBuilder: the reader's subscriptions (null while the subscription service has not
            // named them, as for a reader who is not signed in) become whether one of them is the
            // PLUS subscription, which the AI summary needs; null stays null.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val subscriptions = value as List<Subscription>?
                downstream.emit(subscriptions?.any { it.type == SubscriptionType.PLUS })
            }
            // AiSummaryViewModel: the PLUS access (FlowBuilder's combined state) becomes what the
            // sheet shows: true the summary; false a reader who is signed in without it; null a
            // reader whose subscriptions are not known, that is one who is not signed in.
            11 -> downstream.emit(
                when (value as Boolean?) {
                    true -> AuthorisedState
                    false -> NotAuthorisedState(true)
                    null -> NotAuthorisedState(false)
                }
            )
            else -> throw IllegalArgumentException("LoadProfileUseCase: no pipeline in the build uses kind $kind")
        }
    }
}
