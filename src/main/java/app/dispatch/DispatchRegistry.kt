package app.dispatch

/**
 * The registry that DispatchManager is built with (ModuleFactories(19) resolves it from Koin);
 * no caller reads a member of it.
 */
class DispatchRegistry
