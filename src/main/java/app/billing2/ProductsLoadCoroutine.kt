/*
 * Streams the product list from the repository through a TransformingFlow and transformLatest into
 * an EventHandler on this controller.
 */
package app.billing2

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import app.flow.ContinuationLambda
import app.handlers.EventHandler
import flows.TransformingFlow

internal suspend fun BillingController.productsLoadCoroutine() {
    val products = productsRepository.products()
    // transformLatest cancels a running transform when a newer emission arrives, and
    // distinctUntilChanged drops results equal to the previous one, so the handler sees only
    // changed values.
    TransformingFlow(products, 7)
        .transformLatest(
            ContinuationLambda(null, this, 18),
        )
        .distinctUntilChanged().collect(EventHandler(3, this))
}
