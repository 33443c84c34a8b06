package app.externallink

import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents

/** The fetcher of [SessionViewModel.sessionState]: the app links from the external-link repository. */
class ExternalLinkLoader(private val preferences: SessionViewModel) : suspend (Unit) -> AppLinkComponents {

	override suspend fun invoke(key: Unit) = load()
	
	/**
	 * The return type is inferred from store.load(), so it follows that call.
	 */
	suspend fun load() = preferences.store.load()
}
