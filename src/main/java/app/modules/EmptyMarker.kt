package app.modules

/**
 * Marker type under which Koin hands out the podcast service's request interceptor
 * (RequestInterceptor, built by ModuleFactories(17)); it declares no members.
 */
interface EmptyMarker
