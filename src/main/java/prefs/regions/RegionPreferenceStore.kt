package prefs.regions

import app.dispatch.FlowOptions

import flows.SwitchingFlow

import N3.X0_2

import kotlinx.coroutines.flow.distinctUntilChanged

import app.epaper.data.DecodeFunction

import app.storage.StorageProvider

import android.content.Context

import c2.e_2
import c2.f_2

import pg.c_2
import pg.d_2

class RegionPreferenceStore(context: Context) {

    private val dataStore = e_2.a(StorageProvider(context, 16))
    private val dispatcher: c_2 = d_2.d

    /**
     * Each call builds a new chain over the same data store; REGIONS values are decoded by
     * DecodeFunction on dispatcher d_2.d.
     */
    fun observeRegions(): X0_2 {
        val decode = DecodeFunction(dispatcher, 3)
        val data = dataStore.a.data
        val caught = X0_2(data, FlowOptions(3, null, 9))
        val values = SwitchingFlow(caught, 22, REGIONS_KEY)
        val decoded = SwitchingFlow(values, 23, decode).distinctUntilChanged()
        return X0_2(decoded, FlowOptions(3, null, 11))
    }

    companion object {
        /**
         * These key names are stored on disk; renaming them leaves existing values unreadable
         * under the new key.
         */
        val REGIONS_KEY = f_2<String>("REGIONS")
        val HOMETOWN_REGION_KEY = f_2<String>("HOMETOWN_REGION")
    }
}
