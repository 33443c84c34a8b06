package app.handlers

import app.core4.BaseStateViewModel
import app.main.ScreenState

/**
 * What EventHandler kind 0 updates: a view model whose state is the start-up [ScreenState]
 * (WebViewVersionViewModel), whatever events it takes.
 */
typealias ViewModelEvents = BaseStateViewModel<ScreenState, *>
