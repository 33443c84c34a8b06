package core

import app.core4.UiEffect

/** Marker of an intent a screen receives once (navigation, dialogs); delivered like an effect. */
interface Intent : UiEffect
