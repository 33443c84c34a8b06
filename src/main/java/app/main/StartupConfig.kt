package app.main

import kotlinx.coroutines.flow.Flow

/**
 * The start-up configuration of WebViewVersionViewModel (its pcConfig): the flag whose first value
 * decides which start-up prompt MainActivity gets (PushTopicsCollector, BatchCheckCollector). The
 * implementation is not in the sources.
 */
interface StartupConfig {
    /** Null until known; only true counts as set. */
    val batchModalEnabled: Flow<Boolean?>
}
