package epaper.pages

/** Reloads the edition's pages. */
data object ReloadEvent : PagesEvent()

/** Retries loading after an error. */
data object RetryEvent : PagesEvent()

/** Dismisses the current error or dialog of the pages screen. */
data object DismissEvent : PagesEvent()
