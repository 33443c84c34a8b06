package de.dorvonor.oneplatform.features.epaper.ui.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.dorvonor.oneplatform.R
import epaper.pages.Article2
import epaper.pages.EpaperPagesSearchViewModel
import java.time.LocalDate

/**
 * The search sheet of an edition, the source form of what PagesSearchLambda draws in compiled form
 * (its date section over the search view model): the edition's date with a close button, the query
 * field (written into the view model's query), and the hits of the search, each its department,
 * title and snippet (its matches in bold); a tap on a hit hands it to [onArticleClick].
 */
@Composable
fun EpaperPagesSearchContent(
    viewModel: EpaperPagesSearchViewModel,
    editionDate: LocalDate,
    onClose: () -> Unit,
    onArticleClick: (Article2) -> Unit,
) {
    val query by viewModel.query.collectAsStateWithLifecycle()
    val results by viewModel.results.collectAsStateWithLifecycle()
    Column(Modifier.padding(horizontal = 16.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(editionDate.format(editionDateFormat), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            IconButton(onClick = onClose) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
        OutlinedTextField(
            value = query,
            onValueChange = { viewModel.queryState.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(R.string.epaper_search_menu_title)) },
            singleLine = true,
        )
        LazyColumn(Modifier.fillMaxWidth()) {
            items(results.orEmpty(), key = { it.articleId }) { article ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onArticleClick(article) }
                        .padding(vertical = 12.dp),
                ) {
                    Text(article.department, style = MaterialTheme.typography.labelMedium)
                    Text(article.title, style = MaterialTheme.typography.titleSmall)
                    if (article.snippet.isNotEmpty()) {
                        Text(AnnotatedString.fromHtml(article.snippet), style = MaterialTheme.typography.bodySmall, maxLines = 3)
                    }
                }
                HorizontalDivider()
            }
        }
    }
}
