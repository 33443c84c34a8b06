package app.billing2

import Qf.B0_2
import app.flow.ContinuationLambda
import app.handlers.EventHandler
import flows.TransformingFlow

internal suspend fun BillingController.productsLoadCoroutine() {
    // Products are fetched once per call, then fed into the TransformingFlow below.
    val products = productsRepository.products()
    B0_2.n(
        B0_2.D(
            TransformingFlow(products, 7),
            ContinuationLambda(null, this, 18),
        )
    ).d(EventHandler(3, this))
}
