/*
 * Builds an observable list of page rows for an edition and its inlay editions. Each emission
 * re-reads the database when the page, box, inlay link or download timestamp tables change, and
 * the query runs on the IO dispatcher.
 */
package epaper.download;

import app.article.store.EditionDao2;
import app.article.store.PageQueryCallable;
import app.epaper.data.EpaperRepository;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlinx.coroutines.CoroutineDispatcher;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import app.edition.entity.EditionPageEntityWithBoxes;
import java.util.List;

import java.util.TreeMap;

public final class EditionPageQueries {
    public final EpaperRepository database;
    public EditionPageQueries(EpaperRepository epaperRepository) {
        this.database = epaperRepository;
    }
    public final Flow<List<EditionPageEntityWithBoxes>> observePages(long editionId) {
        EditionDao2 editionDao = this.database.database.subscriptionDao();
        // Both placeholders take the same id. For edition 7 with inlay 9, this returns the pages
        // of 7 and of 9 together, sorted by pageNumber. The left joins keep pages that have no
        // timestamp or inlay link and leave those columns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT editionpageentity.*, editionpagedownloadtimestampentity.downloadDateTime as downloadDateTime, editioninlaycrossref.inlayEditionDefId as inlayEditionDefId FROM editionpageentity LEFT JOIN editioninlaycrossref ON editioninlaycrossref.inlayEditionId = editionpageentity.editionId LEFT JOIN editionpagedownloadtimestampentity ON editionpagedownloadtimestampentity.pageDocId = editionpageentity.pageDocId WHERE editionpageentity.editionId IN(SELECT cf.inlayEditionId FROM editioninlaycrossref as cf WHERE cf.editionId = ?) OR editionpageentity.editionId = ? ORDER BY pageNumber ASC", 2);
        query.bindLong(1, editionId);
        query.bindLong(2, editionId);
        Flow queryFlow = CoroutinesRoom.createFlow(editionDao.database, true, new String[]{"EditionPageBoxEntity", "editionpageentity", "editioninlaycrossref", "editionpagedownloadtimestampentity"}, new PageQueryCallable(editionDao, query, 3));
        CoroutineDispatcher coroutineContext = Dispatchers.getDefault();
        // flowOn moves the upstream query work onto IO, while collectors stay on their own
        // context.
        return FlowKt.flowOn(queryFlow, Dispatchers.getIO());
    }
}
