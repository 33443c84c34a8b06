/*
 * Loads bookmark and asset rows for the article ids used as keys of a caller's LongSparseArray and
 * writes the results back into that same array. Each load method binds every key into one IN query
 * and walks the cursor. For bookmarks, it replaces the value stored under a matching key. For
 * assets, it appends to the list already stored there. Larger maps go to Room's
 * recursiveFetchLongSparseArray with an ArticleRelationLoadAdapter callback. The companion turns
 * stored asset type strings into AssetType values. Statement and entity adapters are built once,
 * when the DAO is constructed, from the same RoomDatabase.
 */
package app.article.store

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import android.database.Cursor
import androidx.room.util.appendPlaceholders
import app.room.SharedStatement as DatabaseAdapter
import app.room.InsertAdapter as DatabaseStatement
import app.edition.entity.ArticleBookmarkEntity
import app.edition.entity.AssetType
import app.edition.entity.EditionArticleAssetEntity
import app.math.Converters
import kotlinx.datetime.LocalDateTime
import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray

/**
 * Fills relation data for a batch of article ids held in a LongSparseArray, using one query per batch of at
 * most 999 ids.
 */
@Suppress(names = ["WildcardImport", "NoWildcardImports", "UNCHECKED_CAST", "LocalVariableName"])
public class ArticleRelationDao(
  database: RoomDatabase,
) {
  @JvmField
  public val __converters: Converters = Converters

  /**
   * Every query in this class runs against this database, and the public database getter returns
   * the same instance.
   */
  @JvmField
  public val __db: RoomDatabase = database

  /** The database this DAO reads, as the query callables reach it. */
  public val database: RoomDatabase
    get() = __db

  @JvmField
  public val __databaseStatement: DatabaseStatement = DatabaseStatement(database, 11)

  /**
   * The three entity adapters share this DAO and database and differ only in the kind number they
   * are given.
   */
  @JvmField
  public val __entityAdapterKind0: ArticleEntityAdapter = ArticleEntityAdapter(database, this, 0)

  @JvmField
  public val __entityAdapterKind1: ArticleEntityAdapter = ArticleEntityAdapter(database, this, 1)

  @JvmField
  public val __entityAdapterKind2: ArticleEntityAdapter = ArticleEntityAdapter(database, this, 2)

  @JvmField
  public val __databaseAdapter: DatabaseAdapter = DatabaseAdapter(database, 22)

  /**
   * Only keys that have a bookmark row get a new ArticleBookmarkEntity; every other key keeps the
   * value it came in with, so keys seeded with null stay null.
   */
  public fun loadBookmarksFor(articlesToUpdate: LongSparseArray<ArticleBookmarkEntity?>) {
    // An empty map returns before any SQL is built or run.
    if (articlesToUpdate.isEmpty()) {
      return
    }
    // 999 matches SQLite's classic limit on bound parameters per statement; the false flag tells
    // Room's helper that the values here are single entities, not collections.
    if (articlesToUpdate.size() > 999) {
      // Too many keys for a single query: load them chunk by chunk.
      recursiveFetchLongSparseArray(articlesToUpdate, false, ArticleRelationLoadAdapter(this, 1))
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder("SELECT `articleId`,`bookmarkDate` FROM `ArticleBookmarkEntity` WHERE `articleId` IN (")
    val _inputSize: Int = articlesToUpdate.size()
    // appendPlaceholders writes one ? per key, separated by commas; with 3 keys the SQL ends in IN
    // (?,?,?), and the loop below binds keyAt(0..2) at indexes 1, 2, 3.
    appendPlaceholders(_stmtBuilder, _inputSize)
    val _sql: String = _stmtBuilder.append(")").toString()
    val queryPool = RoomSQLiteQuery.queryPool
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (i in 0 until articlesToUpdate.size()) {
      val _key: Long = articlesToUpdate.keyAt(i)
      _stmt.bindLong(_argIndex, _key)
      _argIndex++
    }
    // The query has no cancellation signal; the finally block closes the cursor on every exit,
    // including the early return and a thrown error.
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "articleId")
      // -1 means the result has no articleId column; the map is then left as it was.
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // Rows whose key fails containsKey() are skipped rather than added.
        if (articlesToUpdate.containsKey(_tmpKey)) {
          val _tmpRelation: ArticleBookmarkEntity
          val _tmpArticleId: Long
          // Column 0 is the same articleId column the key was read from, so this value equals
          // _tmpKey.
          _tmpArticleId = _cursor.getLong(0)
          val _tmp: String? = if (_cursor.isNull(1)) null else _cursor.getString(1)
          val _tmpBookmarkDate: LocalDateTime? = Converters.stringToLocalDateTime(_tmp)
          // A NULL bookmarkDate, or one the converter turns into null, aborts the whole load with
          // IllegalStateException; entries already put in this pass stay in the map.
          if (_tmpBookmarkDate == null) {
            error("Expected NON-NULL 'kotlinx.datetime.LocalDateTime', but it was NULL.")
          }
          _tmpRelation = ArticleBookmarkEntity(_tmpArticleId, _tmpBookmarkDate)
          // If two rows share an articleId, the later row's entity replaces the earlier one.
          articlesToUpdate.put(_tmpKey, _tmpRelation)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Rows are appended to the list already stored under each id, so the caller must put a list
   * under every key first; rows for a key with no list are dropped.
   */
  public fun loadAssetsFor(articlesToUpdate: LongSparseArray<ArrayList<EditionArticleAssetEntity>>) {
    if (articlesToUpdate.isEmpty()) {
      return
    }
    // The true flag tells Room's helper that the values are collections.
    if (articlesToUpdate.size() > 999) {
      // Too many keys for a single query: load them chunk by chunk.
      recursiveFetchLongSparseArray(articlesToUpdate, true, ArticleRelationLoadAdapter(this, 0))
      return
    }
    val _stmtBuilder: StringBuilder = StringBuilder("SELECT `assetId`,`articleId`,`assetSubType`,`assetAuthor`,`pathType`,`type`,`assetCaption`,`assetType`,`path`,`assetTitle`,`assetAudioProjectId` FROM `EditionArticleAssetEntity` WHERE `articleId` IN (")
    val _inputSize: Int = articlesToUpdate.size()
    appendPlaceholders(_stmtBuilder, _inputSize)
    val _sql: String = _stmtBuilder.append(")").toString()
    val queryPool = RoomSQLiteQuery.queryPool
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (i in 0 until articlesToUpdate.size()) {
      val _key: Long = articlesToUpdate.keyAt(i)
      _stmt.bindLong(_argIndex, _key)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "articleId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // get() returns null both for an absent key and for a key mapped to null, and both cases
        // skip the row.
        val _tmpRelation: ArrayList<EditionArticleAssetEntity>? =
            articlesToUpdate.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item: EditionArticleAssetEntity
          val _tmpAssetId: Long
          _tmpAssetId = _cursor.getLong(0)
          val _tmpArticleId: Long
          _tmpArticleId = _cursor.getLong(1)
          val _tmpAssetSubType: String?
          _tmpAssetSubType = _cursor.getString(2)
          val _tmpAssetAuthor: String?
          _tmpAssetAuthor = _cursor.getString(3)
          val _tmpPathType: String?
          _tmpPathType = _cursor.getString(4)
          val _tmpType: String?
          _tmpType = _cursor.getString(5)
          val _tmpAssetCaption: String?
          _tmpAssetCaption = _cursor.getString(6)
          val _tmp: String
          // assetType is read as non-null text and mapped by __AssetType_stringToEnum, so an
          // unrecognised value throws IllegalArgumentException and stops the load.
          _tmp = _cursor.getString(7)
          val _tmpAssetType: AssetType
          _tmpAssetType = __AssetType_stringToEnum(_tmp)
          val _tmpPath: String?
          _tmpPath = _cursor.getString(8)
          val _tmpAssetTitle: String?
          _tmpAssetTitle = _cursor.getString(9)
          val _tmpAssetAudioProjectId: Int
          _tmpAssetAudioProjectId = _cursor.getInt(10)
          _item =
              EditionArticleAssetEntity(_tmpAssetId,
              _tmpArticleId,
              _tmpAssetSubType,
              _tmpAssetAuthor,
              _tmpPathType,
              _tmpType,
              _tmpAssetCaption,
              _tmpAssetType,
              _tmpPath,
              _tmpAssetTitle,
              _tmpAssetAudioProjectId)
          // Rows are appended in cursor order, so an article with several assets gets all of them;
          // running the method twice on the same map adds them twice.
          _tmpRelation.add(_item)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  public companion object {
    /**
     * Matching is exact and case-sensitive: "PIC" gives AssetType.PIC, while "pic" throws.
     */
    @JvmStatic
    public fun __AssetType_stringToEnum(_value: String): AssetType = when(_value) {
      "UNKNOWN" -> AssetType.UNKNOWN
      "AUDIO" -> AssetType.AUDIO
      "PIC" -> AssetType.PIC
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }
}

/**
 * The article DAO of EpaperDatabase (noteDao) as the query callables and adapters name it.
 */
typealias ArticleDao = ArticleRelationDao
