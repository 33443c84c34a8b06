/*
 * Loads an edition's pages from Room, ordered by pageNumber, and keeps them as a StateFlow of
 * collapsible pages. The flow is shared eagerly in the view model scope and starts as an empty
 * list.
 */
package epaper.pages;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import java.util.TreeMap;

public final class PagesOverviewViewModel extends androidx.lifecycle.ViewModel {
   public final epaper.download.BookmarkedArticleQuery repository;
   public final kotlinx.coroutines.flow.StateFlow pages;

   public PagesOverviewViewModel(long editionId, epaper.download.BookmarkQueries bookmarkQueries, epaper.download.BookmarkedArticleQuery repository) {
      this.repository = repository;
      de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase dao = bookmarkQueries.database.database;
      TreeMap queryPool = androidx.room.RoomSQLiteQuery.queryPool;
      // The single placeholder is bound to editionId. Room runs PagesWithArticlesCallable again
      // whenever any of the three listed tables changes, and the true argument asks for the query
      // to run inside a transaction.
      androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM editionpageentity WHERE editionId LIKE ? ORDER BY pageNumber ASC", 1);
      statement.bindLong(1, editionId);
      String[] tables = {"EditionPageArticleCrossRef", "PageArticlesWithBookmark", "editionpageentity"};
      PagesWithArticlesCallable callable = new PagesWithArticlesCallable(dao, statement);
      kotlinx.coroutines.flow.Flow queryFlow = androidx.room.CoroutinesRoom.createFlow(dao, true, tables, callable);
      kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
      // The query flow runs on Dispatchers.IO, and its output is then passed to
      // toCollapsablePages.
      kotlinx.coroutines.flow.Flow flowOnDispatcher = FlowKt.flowOn(queryFlow, kotlinx.coroutines.Dispatchers.getIO());
      this.pages = FlowKt.stateIn(PageArticleListsKt.toCollapsablePages(flowOnDispatcher), androidx.lifecycle.ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), kotlinx.collections.immutable.ExtensionsKt.persistentListOf());
   }
}
