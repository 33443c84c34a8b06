/*
 * Builds the push-topic lists with each topic's subscription state. When push is enabled, it first
 * suspends on the Batch tag-collection fetch. It then fetches the topic lists from the push API
 * and marks each topic enabled if the Batch collection keyed by its lowercased type contains its
 * slug. The "one_push_sections" collection becomes the section tags.
 */
package app.push

import com.batch.android.Batch
import com.batch.android.BatchTagCollectionsFetchListener
import de.dorvonor.oneplatform.features.push.model.PushTopicId
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopicState
import de.dorvonor.oneplatform.features.push.model.PushTopics
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class FetchPushTopicsCoroutine(private val owner: PushSettingsManager) :
    suspend (Unit) -> PushTopics by {
        Timber.d("Fetch PushTopics from network")

        /**
         * A null or false push flag skips the Batch fetch, so every topic reads as disabled and
         * sections are empty.
         */
        val batchTags: Map<String, Set<String>> = if (owner.pushEnabledFlow.first() != true) {
            mapOf()
        } else {
            suspendCoroutine { continuation ->
                Batch.User.fetchTagCollections(owner.context, object : BatchTagCollectionsFetchListener {
                    override fun onSuccess(tagCollections: Map<String, Set<String>>) {
                        continuation.resume(tagCollections)
                    }

                    override fun onError() {
                        // A failed fetch resumes with an empty map instead of throwing.
                        continuation.resume(mapOf())
                    }
                })
            }
        }

        val lists = owner.repository.pushApi.fetchPushTopicLists().map {
            // Example: type "Region" with slug "berlin" is enabled when batchTags["region"]
            // contains "berlin".
            PushTopicListState(it.listTitle, it.topics.map { pushTopicDto ->
                PushTopicState(
                    PushTopicId(pushTopicDto.slug),
                    pushTopicDto.title,
                    pushTopicDto.subTitle,
                    pushTopicDto.type.lowercase(),
                    batchTags[pushTopicDto.type.lowercase()].orEmpty().contains(pushTopicDto.slug)
                )
            })
        }

        val sectionTags = batchTags["one_push_sections"]?.toList().orEmpty()

        PushTopics(lists, sectionTags)
    }
