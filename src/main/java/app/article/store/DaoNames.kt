package app.article.store

/**
 * Names under which the e-paper DAO code refers to its own classes: the article DAO of
 * EpaperDatabase (noteDao) is ArticleRelationDao, its entity adapter is EntityInsertAdapter, and
 * the edition DAO's insert adapter is EditionInsertionAdapter.
 */
typealias ArticleDao = ArticleRelationDao

typealias ArticleEntityAdapter = EntityInsertAdapter

typealias EditionInsertAdapter = EditionInsertionAdapter

typealias ArticleRelationLoadAdapter = RelationLoadFunction

/** The edition DAO's relation loader (last visited pages, download timestamps). */
typealias EditionDaoRelationLoader = RelationLoadAdapter
