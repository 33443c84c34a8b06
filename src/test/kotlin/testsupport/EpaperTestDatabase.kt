package testsupport

import android.content.Context
import androidx.room.Room
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/** An in-memory e-paper database that Koin hands the app, holding issue 7 of 4 March 2024. */
fun epaperDatabaseWithIssue(context: Context): EpaperDatabase {
    val database = Room.inMemoryDatabaseBuilder(context, EpaperDatabase::class.java).build()
    loadKoinModules(module { single<EpaperDatabase> { database } })
    database.openHelper.writableDatabase.execSQL(
        "INSERT INTO `EditionEntity` (`editionId`, `editionDefId`, `visible`, `publicationDate`, `validFrom`, `validTo`, `updatedAt`, `type`) " +
            "VALUES (7, 4, 1, '2024-03-04', '2024-03-04T00:00', '2024-03-05T00:00', '2024-03-04T00:00', 'EDITION')",
    )
    return database
}
