/*
 * Event asking to select the known edition whose region id matches.
 */
package app.digital.onboarding

data class SetSelectedEdition(val regionId: String) : BaseEvent()
