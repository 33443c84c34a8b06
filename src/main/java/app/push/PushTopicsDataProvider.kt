/*
 * Returns the preference store's data flow as the push-topics stream and ignores its Unit
 * argument.
 */
package app.push

import push.topics.*

import de.dorvonor.oneplatform.features.push.model.PushTopics
import kotlinx.coroutines.flow.Flow

class PushTopicsDataProvider(private val owner: PushSettingsManager) :
    (Unit) -> Flow<PushTopics> by {
        owner.preferences.store.data
    }
