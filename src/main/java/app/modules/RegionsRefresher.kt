/*
 * Implements Refreshable by sending Unit, through sh.e_2.c, to the refresh signal of the
 * ToppingsImpl source, and logs an IOException instead of failing. A companion helper parses
 * strings into Uri values and yields null on failure.
 */
package app.modules

import android.net.Uri
import data.App
import data.HydratedRegionLabelsStore
import refresh.Refreshable
import regions.NewspaperStore
import regions.Toppings
import regions.ToppingsImpl
import storage.PoiStore
import storage.SharedPrefs
import java.io.IOException
import timber.log.Timber

class RegionsRefresher(
    val context: App,
    val enviro: SharedPrefs,
    val regionsByPoi: PoiStore,
    val regionsByNewsletter: NewspaperStore,
    val toppings: Toppings,
    val hydrator: HydratedRegionLabelsStore,
) : Refreshable {
    override suspend fun refreshRegions() {
        // The cast requires toppings to be a ToppingsImpl. Any other implementation throws
        // ClassCastException, which this catch does not handle.
        try {
            // Ask the regions source to reload its list
            sh.e_2.c((toppings as ToppingsImpl).source.refreshSignal, Unit)
        } catch (e: IOException) {
            Timber.w(e, "Failed to refresh the regions list ${e.message}")
        }
    }

    companion object {
        /**
         * runCatching catches any Throwable from parsing, logs it at error level and returns null.
         */
        @JvmStatic
        fun parseUri(value: String): Uri? =
            runCatching {
                Uri.parse(
                    value,
                )
            }.onFailure {
                Timber.e(it)
            }.getOrNull()
    }
}
