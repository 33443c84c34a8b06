package testsupport

import android.net.Uri
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.epaper.EpaperPagesArgs
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import java.time.LocalDate
import androidx.room.Room
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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

/**
 * Starts MainActivity, with the app's own services bound (returned, for the test to stop), and opens
 * issue 7's pages in the E-Paper tab.
 */
fun openIssuePages(context: android.app.Application): Pair<List<Service>, MainActivity> {
    val services = bindOwnServices(context)
    val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // The E-Paper tab, by the link of the toolbar's e-paper switch.
    activity.getNavController().navigate(Uri.parse("app://epaper"))
    shadowOf(Looper.getMainLooper()).idle()
    activity.getNavController().navigate(EpaperPagesArgs(7L, 4, LocalDate.of(2024, 3, 4), 0))
    shadowOf(Looper.getMainLooper()).idle()
    return services to activity
}
