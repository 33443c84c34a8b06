/*
 * Rewrites the e-paper edition tags on the Batch profile. It clears "one_push_edition" and
 * dispatches two store updates, then passes each of p's tags to PushSettingsManager.updateTag with
 * one active flag.
 */
package app.push

import push.topics.*

import com.batch.android.Batch
import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class SaveEPaperTagsCoroutine(
    private val owner: PushSettingsManager,
    private val p: EPaperPushVariants,
    private val functional: Boolean?,
) : suspend (CoroutineScope) -> Unit by {
        val dispatcher = owner.preferences

        /**
         * Saved on its own before any dispatch, so the clear persists even if a later step throws.
         */
        Batch.Profile.editor().apply {
            removeAttribute("one_push_edition")
        }.save()

        Timber.d("Save E-Paper push tags: $p")

        dispatcher.store.dispatch(EPaperTopicsUpdate(2, null))

        val result = dispatcher.store.dispatch(EPaperStatusUpdate(functional, p, null))

        /**
         * A non-null functional wins; null falls back to ePaperPushEnabled from the
         * EPaperStatusUpdate result.
         */
        val shouldBeTaggedAsActive = functional ?: result.ePaperVariants.ePaperPushEnabled

        val editor = Batch.Profile.editor().apply {
            p.tags.forEach {
                PushSettingsManager.updateTag(this@apply, "one_push_edition", it, shouldBeTaggedAsActive)
            }
        }

        editor.save()
    }
