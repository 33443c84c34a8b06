package app.ui4

import app.core4.UiEffect
import app.core4.UiEvent

/** An event of the article screen (a tapped link, a newly active article…), sent to ArticlesViewModel. */
abstract class DtaEffect : UiEvent

/** A one-off action the article screen's view model sends to the screen. */
abstract class DtaAction : UiEffect

/** An action that opens a link, in a custom tab or inside the app. */
abstract class LinkAction : DtaAction()

/** The notifications item of the article toolbar was tapped. */
object OpenUrlEffect : DtaEffect()

/** The bookmark toggle of the article toolbar was tapped: bookmark or un-bookmark the active article. */
object ToggleItemEffect : DtaEffect()

/** The day/night item was tapped; [enabled] is its new state. */
data class ShowDialogEffect(val enabled: Boolean) : DtaEffect()

/** Scroll the article list to the article with [articleId] (no scroll for an unknown one). */
data class ShowTooltipEffect(val articleId: Long) : DtaEffect()

/** Make the article text one step smaller. */
object DecreaseFontSize : DtaEffect()

/** Make the article text one step larger. */
object IncreaseFontSize : DtaEffect()
