package core

import app.core4.UiEffect

/** Marker of a one-off effect a view model sends to its screen. */
interface Effect : UiEffect
