package app.epaper

/**
 * States of the e-paper article search results (Success carries the found articles). It declares
 * no members of its own.
 */
abstract class ArticleLoadState
