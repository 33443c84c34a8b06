package app.piano.serializers

/**
 * What PianoConversionClient is built with next to its Retrofit services (ModuleFactories(2)
 * makes a new one for each client); the client reads no member of it.
 */
class PianoSerializers
