package core

import app.core4.UiEvent

/** Marker of a screen event (a user action or a request the view model handles). */
interface Event : UiEvent
