package app.modules

/**
 * The singleton that ModuleFactories(12) builds with no arguments (SingletonModule declares it
 * under the OfflineFix type); it carries no state and no caller reads a member of it.
 */
class StatusHolder
