package app.main

/**
 * The status source the start-up view model holds (its consentProvider, read as statusProvider):
 * at run time a PollingFlowProvider, the same object WebSessionManager gets as its
 * WebStorageHelper. The implementation is not in the sources.
 */
interface StatusProvider
