package app.article2

/**
 * The bookmarked article (url, title, creation time) is declared as Article2; its toString names
 * it Article, and the bookmark screens refer to it by that name.
 */
typealias Article = Article2
