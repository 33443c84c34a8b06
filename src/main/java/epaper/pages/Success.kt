/*
 * The pages state after loading: an immutable page list and the index of the page to show first.
 */
package epaper.pages

import kotlinx.collections.immutable.ImmutableList

data class Success(
    val data: ImmutableList<Page2>,
    val initialPage: Int,
) : PagesState()
