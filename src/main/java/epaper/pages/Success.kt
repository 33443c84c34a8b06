package epaper.pages

import Hf.b_2

/**
 * Loaded pages state; initialPage sets where paging starts.
 */
data class Success(
    val data: b_2<Page2>,
    val initialPage: Int,
) : PagesState()
