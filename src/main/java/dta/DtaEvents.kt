package dta

import app.digital.onboarding.BaseEvent
import de.dorvonor.oneplatform.features.webview.model.DtaTableOfContentSection

// What the digital daily edition screen tells its view model (DtaViewModel.handleEvent).

/** The web page finished loading. */
data object LoadSuccess : BaseEvent()

/** The web page asked to go back to where its back button leads. */
data object NavigateBackEvent : BaseEvent()

/** The screen came back to the front (without a pending return from an opened link). */
data object ResumeEvent : BaseEvent()

/** The web page lifted its paywall (it accepted a voucher or the reader's access). */
data object PaywallDisabled : BaseEvent()

/** The web page sent the edition's table of contents. */
data class SetTableOfContent(val sections: List<DtaTableOfContentSection>) : BaseEvent()
