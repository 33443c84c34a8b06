package epaper.pages

/**
 * A page of the article-list overview with its department and articles, declared (with the
 * original spelling) as CollapsablePage.
 */
typealias CollapsiblePage = CollapsablePage

/**
 * A page thumbnail of the pages overview grid (download state, department, image, aspect ratio,
 * single-row and inlay flags), declared as Page.
 */
typealias EpaperPage = Page
