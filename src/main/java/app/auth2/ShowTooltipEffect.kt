package app.auth2

import app.core4.UiEffect

/** Base of the one-off effects of the account flow that carry a result, such as [Success]. */
abstract class ShowTooltipEffect : UiEffect
