package auth.thirdpartysso

/**
 * Screen state of ThirdPartySSOActivity, handled by ThirdPartySSOEffectCollector:
 * - Initial: read the provider from the intent and report it to the view model,
 * - StartLoginProcess: open the provider's authorization page,
 * - Pending: wait for the OAuth redirect (ResponseReceived),
 * - Success: hand the new account back to the caller,
 * - Finished: close without an account.
 */
abstract class ThirdPartySSOState

object Initial : ThirdPartySSOState()

object Pending : ThirdPartySSOState()

object Finished : ThirdPartySSOState()
