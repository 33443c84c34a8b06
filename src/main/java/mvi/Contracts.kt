package mvi

/*
 * Marker types of the MVI screen contracts (state, events, effects). Screens' own sealed classes
 * implement them; they carry no members and only say which part of a screen's contract a type
 * plays.
 */

/** A screen's rendered state. */
interface ViewState

/** A user action sent to a screen's view model. */
interface ViewEvent

/** A one-off effect a view model sends back to its screen (navigation, a message…). */
interface ViewEffect

/** An event of a screen whose contract says Event. */
interface Event

/** A UI event a screen's view model handles in onEvent. */
interface UiEvent

/** A side effect a feature switch or view model hands to its screen. */
interface SideEffect
