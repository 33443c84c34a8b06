/*
 * Runs the wrapped ConsentCheckRunner once per invocation, adding nothing else.
 */
package consent.pur

class InvokeCmpFlow(
    private val runner: ConsentCheckRunner,
) : suspend () -> Unit {

    override suspend fun invoke() {
        runner()
    }
}
