package epaper

import androidx.compose.runtime.MutableState
import timber.log.Timber
import webview.WebPageNavigator

/**
 * E-Paper
 * Loads the E-Paper page; when content is being shown, only resets that flag instead.
 */
internal suspend fun loadEpaperPage(
    sharedContentViewModel: SectionViewModel,
    navigator: WebPageNavigator,
    isShowingContent: MutableState<Boolean>,
) {
    // While in-app content is open, this call only clears the flag, so the page is not reloaded.
    if (isShowingContent.value) {
        sharedContentViewModel.isShowingContent.value = false
        return
    }

    Timber.i("E-Paper load URL: https://digital-edition.example/")
    sharedContentViewModel.pageLoader.load()
    navigator.loadUrl("https://digital-edition.example/")
}
