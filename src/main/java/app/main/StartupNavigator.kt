package app.main

/**
 * The start-up view model's navigator (WebViewVersionViewModel.navigator), as the app's own type.
 * The sources call none of its members, so it declares none.
 */
class StartupNavigator
