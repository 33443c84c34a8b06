package app.ui4

import app.core4.UiEffect
import app.core4.UiEvent

/** An event of the article screen (a tapped link, a newly active article…), sent to ArticlesViewModel. */
abstract class DtaEffect : UiEvent

/** A one-off action the article screen's view model sends to the screen. */
abstract class DtaAction : UiEffect

/** An action that opens a link, in a custom tab or inside the app. */
abstract class LinkAction : DtaAction()
