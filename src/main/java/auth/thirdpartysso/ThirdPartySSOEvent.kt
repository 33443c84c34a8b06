package auth.thirdpartysso

/**
 * Input of ThirdPartySSOViewModel: the provider chosen by the caller (ProviderSelected), a
 * provider name that is not known (ProviderUnavailable) and the OAuth redirect
 * (ResponseReceived).
 */
abstract class ThirdPartySSOEvent

object ProviderUnavailable : ThirdPartySSOEvent()
