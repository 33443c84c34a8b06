package de.dorvonor.oneplatform.features.epaper.data.db;

import androidx.room.RoomDatabase;

import app.article.store.ArticleRelationDao;
import app.article.store.EditionDao;
import app.article.store.EditionDao2;

/**
 * Room database; Room supplies the implementations of these three abstract DAO accessors.
 */
public abstract class EpaperDatabase extends RoomDatabase {

    public abstract EditionDao issueDao();

    public abstract ArticleRelationDao noteDao();

    public abstract EditionDao2 subscriptionDao();

    /** The article DAO (articles, assets, bookmarks), under the name the bookmark queries use. */
    public ArticleRelationDao articleDao() {
        return noteDao();
    }

}
