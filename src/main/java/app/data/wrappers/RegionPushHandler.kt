/*
 * When a region is selected or deselected, reduces its URL to the last path segment. It applies
 * that segment through SetTopicTagCoroutine and also directly as the Batch profile tag
 * "one_push_sections".
 */
package app.data.wrappers

import app.push.PushSettingsManager
import app.push.SetTopicTagCoroutine
import com.batch.android.Batch
import kotlinx.coroutines.launch

class RegionPushHandler(
    private val repository: PushSettingsManager,
) : RegionSelectionListener {

    override fun onRegionSelected(regionUrl: String, selected: Boolean) {
        // For example "a/b/north" gives "north"; a URL without '/' is used whole.
        val regionSlug = regionUrl.substringAfterLast('/')
        repository.scope.launch(block = SetTopicTagCoroutine(repository, regionSlug, selected))
        val editor = Batch.Profile.editor()
        PushSettingsManager.updateTag(editor, "one_push_sections", regionSlug, selected)
        // The Batch profile edits take effect only once the editor is saved.
        editor.save()
    }

}
