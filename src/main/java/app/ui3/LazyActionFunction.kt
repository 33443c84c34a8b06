/*
 * Packs many small zero-argument actions into one class: the integer kind picks the branch of
 * invoke, and target is cast to the type that branch needs, so a kind paired with the wrong target
 * fails with ClassCastException. Branches clear caches and invalidate nodes, cancel jobs, emit
 * refresh requests, fetch input services, read fragment arguments or activity extras, prepare SQL,
 * group pending entries by key and resume a frame awaiter. Each call returns Unit or the value its
 * branch builds, and the class keeps no state beyond its two constructor values.
 */
package app.ui3

import android.os.Bundle
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso.XpressoIdTokenWebFragment
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso.XpressoLoginWebFragment
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleAssetActivity
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleFragment
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleWebViewFragment
import de.dorvonor.oneplatform.features.podcasts.ui.episodedetail.EpisodeDetailBottomSheet
import editing.EditorBinding
import editing.InputMethodAccessor
import eventstore.EventHolder
import fields.FieldController
import fields.FieldMode
import filestore.FileRegistry
import filestore.StoreSpec
import geometry.PackedSize
import inputservice.InputConnectionOwner
import keyboard.KeyboardController
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import nodes.NodeInvalidation
import pagingsupport.EventLog
import pagingsupport.LoadEvent
import pagingsupport.LoadKind
import pagingsupport.PagerHandle
import query.QueryHandle
import refresh.RefreshController
import runtime.CompositeKey
import runtime.CompositionScheduler
import runtime.GroupInfo
import runtime.KeyMultiMap
import runtime.PendingGroups
import runtime.SchedulerState
import runtime.ValueHolder
import selection.SelectionDefaults
import signin.CredentialResultCallback
import slotmap.HashSlotMap
import sqlstore.DatabaseHandle
import storage.StoreWrapper
import textnodes.AnnotatedTextNode
import textnodes.TextLayoutNode
import units.Dimension
import widgets.ToggleModel
import widgets.WidgetNode
import worker.WorkerHost
import worker.WorkerTask
import java.io.File

/**
 * Both kind and target are fixed at construction; the Lambda base with arity 0 matches the () ->
 * Any? type, so an instance can be passed wherever a no-argument function is expected.
 */
class LazyActionFunction(
    val kind: Int,
    val target: Any?
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> { (target as DetachableHolder).attachment = null; Unit }
            // Reads the ObjectRef's element at call time, so whatever function was last assigned
            // to it is the one that runs.
            1 -> { ((target as Ref.ObjectRef<*>).element as Function0<*>).invoke(); Unit }
            2 -> {
                val inputs = (target as PagerHandle).source.holder as EventHolder
                // Only the newest event matters: an empty log gives null, and a final event that
                // is not a REFRESH LoadEvent also gives null.
                val pending = (inputs.store as EventLog).events().lastOrNull()
                if (pending != null && pending is LoadEvent) {
                    if (pending.loadType == LoadKind.REFRESH) pending else null
                } else null
            }
            3 -> { (target as Job).cancel(null); Unit }
            4 -> {
                val requests = (target as RefreshController).refreshRequests
                // The Boolean result of tryEmit is dropped, so an emission that is not accepted is
                // not retried.
                requests.tryEmit(Unit)
                Unit
            }
            // Cases 5 and 23 fetch InputMethodManager through the view's context; cases 6 and 24
            // build a BaseInputConnection with fullEditor set to false.
            5 -> ((target as InputMethodAccessor).view as View).context.getSystemService("input_method") as InputMethodManager
            6 -> BaseInputConnection((target as EditorBinding).view, false)
            7 -> {
                val node = target as TextLayoutNode
                // Dropping the cached layout before the three invalidations makes the next measure
                // and draw rebuild it; case 8 repeats the same steps for AnnotatedTextNode.
                node.layoutCache = null
                NodeInvalidation.invalidateSemantics(node)
                NodeInvalidation.invalidateMeasurement(node)
                NodeInvalidation.invalidateDraw(node)
                true
            }
            8 -> {
                val node = target as AnnotatedTextNode
                node.layoutCache = null
                NodeInvalidation.invalidateSemantics(node)
                NodeInvalidation.invalidateMeasurement(node)
                NodeInvalidation.invalidateDraw(node)
                true
            }
            9 -> {
                SelectionDefaults.defaultSpec
                val existing = (target as ValueHolder).value as PackedSize
                // Returns a new PackedSize carrying the held value's packed bits rather than the
                // held instance itself.
                PackedSize(existing.packedValue)
            }
            10 -> FieldController.stateOf(target as FieldController).update(FieldMode.PRIMARY)
            11 -> {
                val e = GetCredentialUnsupportedException("Your device doesn't support credential manager")
                (target as CredentialResultCallback).onError(e)
                Unit
            }
            12 -> {
                val flag = (target as ToggleModel).expanded
                // Flips the stored Boolean; a stored value that is not a Boolean fails the cast.
                flag.value = !(flag.value as Boolean)
                Unit
            }
            13 -> {
                NodeInvalidation.invalidateDraw(target as WidgetNode)
                Unit
            }
            14 -> (target as Dimension).resolve(125)
            15 -> {
                val lock = FileRegistry.lock
                val file = target as File
                synchronized(lock) {
                    // Removal happens under FileRegistry.lock so it does not interleave with other
                    // code that locks the same object around activeFiles.
                    FileRegistry.activeFiles.remove(file.absolutePath)
                }
                Unit
            }
            16 -> StoreWrapper(target as StoreSpec)
            // Cases 17, 18 and 26 to 28 return the fragment's arguments Bundle and throw
            // IllegalStateException naming the fragment when it is null.
            17 -> (target as XpressoIdTokenWebFragment).arguments ?: throw IllegalStateException("Fragment $target has null arguments")
            18 -> (target as XpressoLoginWebFragment).arguments ?: throw IllegalStateException("Fragment $target has null arguments")
            19 -> {
                val handle = target as QueryHandle
                // The statement text is read from the handle and prepared on the handle's own
                // database.
                val sql = handle.getSql()
                (handle.database as DatabaseHandle).prepare(sql)
            }
            20 -> androidx.lifecycle.Y_2.i(target as androidx.lifecycle.j0_2)
            21 -> {
                // Groups entries by key; repeated keys collect their entries in a list.
                val map = target as PendingGroups
                val sz: Int = map.groups.size
                val result = HashSlotMap(sz)
                val groups = map.groups
                for (index in 0 until groups.size) {
                    val entry = groups[index] as GroupInfo
                    var value: Any? = entry
                    val dataKey = entry.dataKey
                    // Without a dataKey the raw key is used; with one, key and dataKey form a
                    // CompositeKey, so entries sharing a key but differing in dataKey land in
                    // separate slots.
                    val key: Any = if (dataKey != null) CompositeKey(entry.key, dataKey) else entry.key
                    val slot = result.findInsertIndex(key)
                    // A negative slot means the key is absent, and its bitwise inverse is the free
                    // index; for example, -4 inverts to 3.
                    val absent = slot < 0
                    val existing = if (absent) null else result.values[slot]
                    // Worked example: entries a, b and c under one key give a, then the list [a,
                    // b], then [a, b, c] by appending; a key seen only once keeps its single entry
                    // unwrapped.
                    if (existing != null) {
                        value = if (existing is MutableList<*>) {
                            @Suppress("UNCHECKED_CAST")
                            val list = existing as MutableList<Any?>
                            list.add(value)
                            list
                        } else {
                            mutableListOf(existing, value)
                        }
                    }
                    if (absent) {
                        val insertAt = slot.inv()
                        result.keys[insertAt] = key
                        result.values[insertAt] = value
                    } else {
                        result.values[slot] = value
                    }
                }
                KeyMultiMap(result)
            }
            22 -> {
                val recomposer = target as CompositionScheduler
                // The awaiter is taken and the shutdown check made under stateLock; a state at or
                // below ShuttingDown throws CancellationException carrying closeCause.
                val awaiter = synchronized(recomposer.stateLock) {
                    val next = recomposer.takeFrameAwaiter()
                    if (recomposer.state.value <= SchedulerState.ShuttingDown) {
                        throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume", recomposer.closeCause)
                    }
                    next
                }
                // Resuming after the synchronized block ends means the continuation is not resumed
                // while stateLock is held; a null awaiter means nothing is waiting.
                awaiter?.resume(Unit)
                Unit
            }
            23 -> ((target as KeyboardController).view as View).context.getSystemService("input_method") as InputMethodManager
            24 -> BaseInputConnection((target as InputConnectionOwner).hostView, false)
            25 -> {
                val activity = target as ArticleAssetActivity
                val intent = activity.intent
                var extras: Bundle? = null
                // A missing intent leaves extras null and reaches the null Intent error below; an
                // intent without extras throws the null extras error here first.
                if (intent != null) {
                    extras = intent.extras ?: throw IllegalStateException("Activity $activity has null extras in $intent")
                }
                extras ?: throw IllegalStateException("Activity $activity has a null Intent")
            }
            26 -> (target as ArticleFragment).arguments ?: throw IllegalStateException("Fragment $target has null arguments")
            27 -> (target as ArticleWebViewFragment).arguments ?: throw IllegalStateException("Fragment $target has null arguments")
            28 -> (target as EpisodeDetailBottomSheet).arguments ?: throw IllegalStateException("Fragment $target has null arguments")
            else -> WorkerTask(0, target as WorkerHost)
        }
    }
}
