package app.data.wrappers

import com.batch.android.Batch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import push.topics.ToggleTopic
import push.topics.TopicPreferences
import timber.log.Timber

/**
 * What the home region slide tells the push side while RegionPushHandler is not in the build (its
 * PushSettingsManager waits for classes of the push area): the same two changes RegionPushHandler
 * makes, straight on the push topic store that PushSettingsManager holds. The region's slug (the
 * text after the last '/') is toggled as a topic and as a Batch tag of "one_push_sections". Gives
 * way to RegionPushHandler in the onboarding's Koin module once PushSettingsManager compiles.
 */
class RegionTopicListener(
    private val preferences: TopicPreferences,
    private val scope: CoroutineScope,
) : RegionSelectionListener {

    override fun onRegionSelected(regionUrl: String, selected: Boolean) {
        val regionSlug = regionUrl.substringAfterLast('/')
        scope.launch { preferences.store.dispatch(ToggleTopic(selected, regionSlug, null)) }
        val editor = Batch.Profile.editor()
        if (selected) {
            Timber.i("Add Batch tag: $regionSlug (one_push_sections)")
            editor.addToArray("one_push_sections", regionSlug)
        } else {
            Timber.i("Remove Batch tag: $regionSlug (one_push_sections)")
            editor.removeFromArray("one_push_sections", regionSlug)
        }
        editor.save()
    }
}
