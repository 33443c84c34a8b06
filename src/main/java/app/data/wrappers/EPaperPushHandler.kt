/*
 * Reacts to a change in the chosen e-paper push variants by launching SaveEPaperTagsCoroutine on
 * the push settings manager's scope, but only while the epaperPushEnabled flag is true.
 */
package app.data.wrappers

import app.core3.FeatureFlagsStore
import app.push.PushSettingsManager
import app.push.SaveEPaperTagsCoroutine
import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants
import kotlinx.coroutines.launch

class EPaperPushHandler(
    private val repository: PushSettingsManager,
    private val settings: FeatureFlagsStore,
) : PushVariantsListener {

    override fun onEPaperVariantsChanged(ePaperVariantTopics: EPaperPushVariants, enabled: Boolean?) {
        // A null or false flag value skips the save entirely.
        if (settings.epaperPushEnabled.value == true) {
            repository.scope.launch(block = SaveEPaperTagsCoroutine(repository, ePaperVariantTopics, enabled))
        }
    }
}
