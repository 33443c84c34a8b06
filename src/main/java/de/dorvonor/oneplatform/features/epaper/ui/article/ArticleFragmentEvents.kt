package de.dorvonor.oneplatform.features.epaper.ui.article

import app.ui4.ArticlesViewModel
import app.ui4.DtaEffect
import app.ui4.ShowTooltipEffect

/** Hands the toolbar's [event] to the article view model. */
fun ArticlesViewModel.setEvent(event: DtaEffect) = sendEvent(event)

/** Scrolls the article pager to the article with the id [articleId] (picked in the article list). */
fun ArticlesViewModel.selectArticle(articleId: String) {
    articleId.toLongOrNull()?.let { sendEvent(ShowTooltipEffect(it)) }
}
