package app.push

import de.dorvonor.oneplatform.features.push.model.PushTopics

/**
 * The writer of PushSettingsManager's topic store: the fetched topic lists and the subscribed
 * section tags replace the stored ones; the e-paper push settings are the user's own and stay as
 * stored.
 */
class SavePushTopicsCoroutine(private val owner: PushSettingsManager) : suspend (Unit, PushTopics) -> Unit {

    override suspend fun invoke(key: Unit, fetched: PushTopics) {
        owner.preferences.store.update { current ->
            current.copy(global = fetched.global, regions = fetched.regions)
        }
    }
}
