package environment

import app.crash.PreferenceStore

/**
 * The backend stage the app runs against. The definitions that build stage-dependent values
 * (endpoints, clients) fetch it from Koin first, which makes Koin resolve the stage before them;
 * di.declareAppModule registers it as the single PreferenceStore that stage.StageResolver picks.
 */
typealias AppEnvironment = PreferenceStore
