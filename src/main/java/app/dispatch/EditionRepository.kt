package app.dispatch

import app.di.modules.SettingsProvider

/**
 * The digital daily edition's repository as the edition use cases (EditionSource, EditionStore)
 * reach it: [preferences] is where the reader's chosen edition is kept.
 */
class EditionRepository(@JvmField val preferences: SettingsProvider)
