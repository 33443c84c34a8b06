/*
 * Watches the preferences DataStore of the repository through a chain of flow wrappers built with
 * DtaPreferences.PREFERENCE and PermissionChecker.DEFAULT, skips consecutive equal values, and
 * passes each value to ClearPreferencesAction. Because it uses collectLatest, work on a value is
 * cancelled when a newer one arrives. The call suspends for as long as the flow runs.
 */
package app.sections

import app.archive.ProfileDataSource
import app.dispatch.FlowOptions
import app.dta.cache.DtaPreferences
import app.dta.cache.PermissionChecker
import app.flow2.MappedFlow
import datastore.DataStoreHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import flows.SwitchingFlow
import flowwrap.FlowWrapper

suspend fun SectionsViewModel.clearPreferencesJob() {
    val preferences: DtaPreferences = (this.repository as ProfileDataSource).dataSource.preferences
    val fallback: PermissionChecker = PermissionChecker.DEFAULT
    val dataStore: DataStoreHolder = preferences.dataStore
    FlowWrapper(3, MappedFlow(SwitchingFlow(
            SwitchingFlow(MappedFlow(dataStore.store.data, FlowOptions(3, null, 9)),
                22, DtaPreferences.PREFERENCE), 23, fallback).distinctUntilChanged(),
            FlowOptions(3, null, 5))).collectLatest(
        ClearPreferencesAction(this, null))
}
