/*
 * Appends every enabled topic id to a Batch profile array tag named after that topic's subtitle,
 * then saves the profile edit.
 */
package app.push

import com.batch.android.Batch
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import timber.log.Timber

class PushTopicsDefaultsSetter(owner: PushSettingsManager) :
    (List<PushTopicListState>) -> Unit by ({
        Timber.d("Set Default Topics: $it")

        /**
         * Example: enabled a and c with subtitle "x" and enabled b with subtitle "y" give {x=[a,
         * c], y=[b]}, and disabled topics are dropped.
         */
        it.flatMap { topicsList ->
            topicsList.list
        }.filter { topicState ->
            topicState.enabled
        }.groupBy { topicState ->
            topicState.subtitle
        }.mapValues { (_, topicsList: List<PushTopicState>) ->
            topicsList.map { topicState ->
                topicState.id.value
            }
        }.also { tagMap ->
            Timber.d("Set Batch tags: $tagMap")

            Batch.Profile.editor().apply {
                tagMap.forEach { (tag, topicIds) ->
                    addToArray(tag, topicIds)
                }
            }.save()
        }
    })
