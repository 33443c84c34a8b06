/*
 * Runs article search within one edition as the user types. The text goes into queryState, and an
 * init coroutine debounces it and calls search. search queries the repository and publishes the
 * mapped Article2 hits in resultsState, which stays null until the first search finishes.
 */
package epaper.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.epaper.data.EpaperRepository
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class EpaperPagesSearchViewModel(
    private val editionId: Long,
    private val repository: EpaperRepository,
) : ViewModel() {

  val resultsState: MutableStateFlow<List<Article2>?> = MutableStateFlow(null)
  val results = resultsState.asStateFlow()

  val queryState: MutableStateFlow<String> = MutableStateFlow("")
  val query = queryState.asStateFlow()

  init {
    viewModelScope.launch {
      // A query is searched only after it stays unchanged for 300 ms. The initial empty query is
      // also searched once that window passes.
      query.debounce(300.milliseconds).collect { query ->
        search(query)
      }
    }
  }

  private suspend fun search(query: String) {
    // A trailing asterisk is added, so typing rat sends rat* to the repository.
    val result = repository.searchArticles(editionId = editionId, "$query*")
    resultsState.value =
        result.map { data ->
          Article2(
              articleId = data.article.articleId,
              pageId = data.pageDocId,
              department = data.article.department,
              title = data.article.title,
              body = data.article.body,
              snippet = data.snippet,
              score = data.score,
              assetPath = data.assetPath,
          )
        }
  }
}
