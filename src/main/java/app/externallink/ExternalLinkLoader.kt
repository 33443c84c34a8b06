package app.externallink

class ExternalLinkLoader(private val preferences: SessionViewModel) {
	
	/**
	 * The return type is inferred from store.load(), so it follows that call.
	 */
	suspend fun load() = preferences.store.load()
}
