package epaper.pages

/**
 * The pages screen's navigation to an article: the same action as ActionToArticleFragment
 * (article, edition date, edition, page, list-content menu flag).
 */
typealias PagesActionToArticleFragment = ActionToArticleFragment
