/*
 * Renders the bookmark screen from the view model's UI state and sends taps back to the view model
 * as events. BookmarkList draws a header row followed by one row per saved article.
 */
package de.dorvonor.oneplatform.features.bookmark.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.article2.Article
import app.bookmark2.BookmarkViewModel
import app.bookmark2.DeleteArticleEvent
import app.bookmark2.LoadingState
import app.bookmark2.LoggedInState
import app.bookmark2.LoggedOutState
import app.bookmark2.OpenArticleEvent
import de.dorvonor.oneplatform.R

/**
 * The bookmark screen (body 0 of app.bookmark2.BookmarkContentComposable): the signed-in user's
 * saved articles, a hint while signed out, nothing while loading. A tap on an article opens it,
 * its delete button deletes it (the view model then offers an undo).
 */
@Composable
fun BookmarkContentComposable(bookmarkViewModel: BookmarkViewModel) {
    // collectAsState recomposes this function on each new uiState value, and the by delegate reads
    // the latest one.
    val state by bookmarkViewModel.uiState.collectAsState()
    // Binding the state to a local lets each branch smart-cast it to its own state type.
    when (val value = state) {
        is LoggedInState -> BookmarkList(
            state = value,
            onDelete = { article -> bookmarkViewModel.sendEvent(DeleteArticleEvent(article)) },
            onOpen = { url -> bookmarkViewModel.sendEvent(OpenArticleEvent(url)) },
        )
        is LoggedOutState -> Text(
            stringResource(R.string.bookmark_logged_out),
            Modifier.fillMaxWidth().padding(16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        is LoadingState -> Unit
        // Any state other than the three known ones throws.
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Takes callbacks instead of the view model, so the list only draws rows and the caller decides
 * what opening and deleting mean.
 */
@Composable
private fun BookmarkList(state: LoggedInState, onDelete: (Article) -> Unit, onOpen: (String) -> Unit) {
    // The header sits one item ahead of the articles, so a list with two articles holds three
    // items.
    LazyColumn {
        // The header of BookmarkListHeaderItem.
        item {
            // animateItem lets the header slide when rows around it appear or disappear.
            Text(
                stringResource(R.string.saved_title),
                Modifier.animateItem().fillMaxWidth().padding(16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        // Rows are keyed by URL, so animations and row state follow the article rather than its
        // position. URLs must be unique within the list, because LazyColumn does not accept two
        // items with the same key.
        items(state.articles, key = { it.url }) { article ->
            Row(
                Modifier.animateItem().fillMaxWidth().clickable { onOpen(article.url) }.padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the width the delete button leaves, so a long
                // title wraps instead of pushing the button out of the row.
                Text(article.title, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                // The icon button takes its own tap, so deleting does not also open the article
                // through the row's clickable.
                IconButton(onClick = { onDelete(article) }) {
                    // The description is what accessibility services read for the icon-only
                    // button.
                    Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.bookmark_delete))
                }
            }
        }
    }
}
