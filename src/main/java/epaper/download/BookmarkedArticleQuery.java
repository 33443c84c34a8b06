/*
 * Exposes a live stream of bookmarked articles and a call that launches bookmark removal for one
 * article. The stream is built once in the constructor from a Room query and re-runs whenever any
 * of the four listed tables changes. setBookmark hands its work to the repository's coroutine
 * scope and returns at once.
 */
package epaper.download;

import app.article.store.ArticleRelationDao;
import app.article.store.QueryCallable;
import app.epaper.data.EpaperRepository;
import app.epaper.data.RemoveBookmarkAction;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.TreeMap;

public final class BookmarkedArticleQuery {
    public final EpaperRepository database;
    public final Flow bookmarkedArticles;
    public BookmarkedArticleQuery(EpaperRepository epaperRepository) {
        this.database = epaperRepository;
        ArticleRelationDao articleDao = epaperRepository.database.articleDao();
        TreeMap treeMap = RoomSQLiteQuery.queryPool;
        // Each row joins an article to its page cross-reference, so an article placed on two pages
        // yields two rows. assetImagePath takes one PIC asset path, or null if there is none, and
        // the newest bookmark comes first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT editionarticleentity.*, editionpagearticlecrossref.pageDocId as pageDocId, editionpagearticlecrossref.publicationDate as publicationDate, (SELECT  path FROM editionarticleassetentity WHERE editionarticleassetentity.assetType = 'PIC' AND editionarticleassetentity.articleId = editionarticleentity.articleId LIMIT 1) as assetImagePath FROM editionarticleentity JOIN editionpagearticlecrossref ON editionpagearticlecrossref.articleId = editionarticleentity.articleId INNER JOIN articlebookmarkentity ON articlebookmarkentity.articleId = editionarticleentity.articleId ORDER BY articlebookmarkentity.bookmarkDate DESC", 0);
        // Passing true runs the query inside a transaction.
        this.bookmarkedArticles = CoroutinesRoom.createFlow(articleDao.getDatabase(), true, new String[]{"editionarticleassetentity", "editionarticleentity", "editionpagearticlecrossref", "articlebookmarkentity"}, new QueryCallable(articleDao, query, 4));
    }
    public final void setBookmark(long articleId) {
        EpaperRepository epaperRepository = this.database;
        // Launches RemoveBookmarkAction without waiting, so the removal may finish after this
        // method returns.
        BuildersKt.launch(epaperRepository.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveBookmarkAction(articleId, epaperRepository, null));
    }
}
