package auth.thirdpartysso

import app.core4.Event

/**
 * Input of ThirdPartySSOViewModel: the provider chosen by the caller (ProviderSelected), a
 * provider name that is not known (ProviderUnavailable) and the OAuth redirect
 * (ResponseReceived).
 */
abstract class ThirdPartySSOEvent : Event

object ProviderUnavailable : ThirdPartySSOEvent()
