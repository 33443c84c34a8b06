package app.dispatch

import app.di.modules.SettingsProvider
import de.dorvonor.oneplatform.features.digital.data.remote.EditionRemoteDataSource

/**
 * The digital daily edition's repository as the edition use cases (EditionSource, EditionStore)
 * and EditionMapper reach it: [preferences] is where the reader's chosen edition is kept,
 * [remoteDataSource] where the editions are loaded from.
 */
class EditionRepository(@JvmField val preferences: SettingsProvider, val remoteDataSource: EditionRemoteDataSource)
