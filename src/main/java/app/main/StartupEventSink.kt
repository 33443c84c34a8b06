package app.main

/**
 * The start-up view model's event sink (WebViewVersionViewModel.eventSink), as the app's own type.
 * The sources call none of its members, so it declares none; what the app delivers through it is
 * not in the sources.
 */
class StartupEventSink
