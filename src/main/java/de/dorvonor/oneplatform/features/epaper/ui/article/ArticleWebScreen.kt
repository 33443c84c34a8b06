/*
 * Lays out a title of at most two lines above a WebView that fills the rest of the height. The
 * WebView is built once in AndroidView's factory, where it also starts loading. There is no update
 * block, so a later change to args is not applied to a WebView that already exists.
 */
package de.dorvonor.oneplatform.features.epaper.ui.article

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import article.ArticleWebViewFragmentArgs

/**
 * The web version of an e-paper article: its title above a WebView that loads [args]'s url.
 * Links inside the article stay in the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ArticleWebScreen(args: ArticleWebViewFragmentArgs) {
    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            text = args.title,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            style = MaterialTheme.typography.titleMedium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // weight(1f) gives the WebView all the height the title leaves free.
        AndroidView(
            modifier = Modifier.fillMaxWidth().weight(1f),
            factory = { context ->
                WebView(context).apply {
                    // JavaScript and DOM storage are switched on for pages that need them to
                    // render.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = WebViewClient()
                    // The url loads only when the view is created, not on recomposition.
                    loadUrl(args.url)
                }
            },
        )
    }
}
