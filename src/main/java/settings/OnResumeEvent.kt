package settings

/** Sent by a settings screen each time it comes back to the front (onResume). */
data object OnResumeEvent
