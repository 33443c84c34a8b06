/*
 * Room database whose only declared access point is the bookmark DAO, which Room implements.
 */
package de.dorvonor.oneplatform.features.bookmark.data.db;

import androidx.room.RoomDatabase;

import app.data.query.BookmarkDao;

public abstract class BookmarkDatabase extends RoomDatabase {

    public abstract BookmarkDao bookmarkDao();

}
