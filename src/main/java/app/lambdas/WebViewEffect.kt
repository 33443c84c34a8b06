package app.lambdas

import app.core4.UiEffect

/**
 * Base type of the one-off effects the web view model sends to BaseWebFragment.handleEffect
 * (back-button state, custom tabs, login, digital purchase …), next to ViewEvent and ViewState.
 */
abstract class WebViewEffect : UiEffect
