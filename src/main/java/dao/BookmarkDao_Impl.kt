package dao

/**
 * The name Room gives the generated DAO of BookmarkDatabase; here the DAO is written out as
 * app.data.query.BookmarkDao itself.
 */
typealias BookmarkDao_Impl = app.data.query.BookmarkDao
