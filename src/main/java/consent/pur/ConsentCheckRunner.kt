/*
 * Asks the controller whether a Pur subscription exists and passes the Boolean to callback.
 */
package consent.pur

class ConsentCheckRunner(
    private val controller: CmpPurController2,
    private val callback: suspend (Boolean) -> Unit,
) : suspend () -> Unit {

    override suspend fun invoke() {
        callback(controller.hasPurSubscription())
    }
}
