package app.core4

/*
 * Marker types of the screens' state/event contracts. The screens' own sealed classes and data
 * classes implement them; they declare no members, they only say what part of a screen's
 * contract a type plays (what BaseStateViewModel and the screens' handlers accept).
 */

/** A screen's rendered state (BaseStateViewModel's S). */
interface UiState

/** A user action or one-off event sent to a screen's view model (BaseStateViewModel's E). */
interface UiEvent

/** A one-off effect a view model sends back to its screen (BaseStateViewModel's F). */
interface UiEffect

/** A screen state, for screens whose contract says State/Event/Intent. */
interface State

/** An event of a State/Event/Intent screen. */
interface Event

/** An intent (action request) of a State/Event/Intent screen. */
interface Intent

/** A state of a ViewState/ViewEvent/ViewIntent screen. */
interface ViewState

/** An event of a ViewState/ViewEvent/ViewIntent screen. */
interface ViewEvent

/** An intent of a ViewState/ViewEvent/ViewIntent screen. */
interface ViewIntent

/** A UI state or effect marker of a dialog screen. */
interface UiMarker

/** A one-off signal to a dialog screen (dismiss, show a follow-up dialog…). */
interface UiSignal

/** Base of a screen's contract type (its states, events and actions). */
interface ScreenContract

/** Handles a screen's states. */
interface StateHandler

/** Handles a screen's events. */
interface EventHandler
