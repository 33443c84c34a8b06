/*
 * Runs one of many unrelated single-argument operations on the bound receiver, picked by the
 * caseIndex given at construction. Each branch casts the receiver and the argument to the types it
 * expects, so a mismatched caseIndex, receiver or argument fails with a ClassCastException. The
 * branches cover suspending preference-store writes, HTTP client building, hardware-key text
 * editing, focus moves between a compose host and embedded Android views, sharing, billing,
 * formatting field readers and view-model events. Suspending branches take the Continuation as the
 * argument and hand COROUTINE_SUSPENDED back unchanged so the caller's coroutine can resume later.
 */
package app.dispatch

import Nf.j0_2
import app.analytics2.ConfigStore
import app.billing.BillingManager
import app.billing.PurchaseParams
import app.cache.CacheStore
import app.compose.ComposeHostView
import app.compose.node.NodeUtils
import app.database.PodcastDao
import app.database.QueryPagingSource
import app.factories.OpenEditionEffect
import app.focus.FocusDirection
import app.focus.FocusInterop
import app.focus.FocusResult
import app.geometry.FocusDirectionHolder
import app.gestures.TapHandler
import app.graphics.RectConversions
import app.http.HttpClient
import app.input.KeyInput
import app.input.KeyInputs
import app.keys.KeyEventTypes
import app.lambdas.BaseWebFragment
import app.lambdas.SuccessState
import app.lambdas.ViewState
import timber.log.Timber
import app.network.HttpEngine
import app.preferences.PreferenceEdits
import app.prefs.PreferenceEdit
import app.session.SessionStore
import app.storage.DataStoreHolder
import app.storage.StoreUpdate
import app.tasks.TaskDispatcher
import app.text.KeyCommandAction
import app.text.TextKeyInput
import app.text.input.CommitText
import app.text.input.TextValue
import app.text.range.TextRanges
import app.text.selection.PreparedSelection
import app.tracking.TrackingParams
import app.ui4.ArticlesViewModel
import app.ui4.Event
import app.util.Lists
import app.viewinterop.FocusOwnerHolder
import app.viewinterop.FocusOwner_androidKt
import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants
import format.Predicate
import format.AlwaysTrue
import format.PropertyAccessor
import format.StringFieldFormatter
import epaper.SectionViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit

// Bound function reference; caseIndex selects which target function is forwarded to.
class FunctionRefAdapter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val caseIndex: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * Returns whatever the chosen branch yields. That is Unit for side-effect branches, a Boolean
     * for key and host-focus handling, a FocusResult for embedded-view focus, the built client, or
     * a value read from the argument. A caseIndex outside 0 to 27 falls through to the data-store
     * update in the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Writes a PreferenceEdit with a null value for EpaperPrefsStore.prefKey. Any result
            // that is not the suspension marker is replaced by Unit, so callers only ever see Unit
            // or COROUTINE_SUSPENDED.
            0 -> { val c = p1 as Continuation<*>; val store = receiver as EpaperPrefsStore
                val result = PreferenceEdits.edit(store.dataStore, PreferenceEdit(EpaperPrefsStore.prefKey, null), c)
                return if (result === COROUTINE_SUSPENDED) result else Unit }
            // q may be null, in which case the client keeps the prototype's timeouts plus whatever
            // config.block sets.
            1 -> { val q = p1 as OpenEditionEffect?
                val config = (receiver as HttpEngine).config
                // Starts from the shared prototype client's builder. The dispatcher is set before
                // config.block runs, so the block can still replace it. The per-call timeouts
                // below are applied after the block and therefore override it.
                val builder = (HttpEngine.clientPrototype.value as HttpClient).newBuilder()
                builder.dispatcher = TaskDispatcher(6)
                config.block.invoke(builder)
                if (q != null) {
                    val connect = q.connectTimeout
                    if (connect != null) {
                        val millis = connect.toLong()
                        // Long.MAX_VALUE is handed to the builder as 0L; every other value passes
                        // through as milliseconds, e.g. a connectTimeout of 15000 becomes 15000
                        // ms.
                        builder.connectTimeout(if (millis == Long.MAX_VALUE) 0L else millis, TimeUnit.MILLISECONDS)
                    }
                    val socket = q.socketTimeout
                    // One socket timeout sets both the read and the write timeout to the same
                    // converted value.
                    if (socket != null) {
                        val millis = socket.toLong()
                        val timeout = if (millis == Long.MAX_VALUE) 0L else millis
                        builder.readTimeout(timeout, TimeUnit.MILLISECONDS)
                        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    }
                }
                return HttpClient(builder) }
            // Handles a hardware key for a text field. A printable key-down becomes a CommitText
            // command, and any other key may map to an editing command. The returned flag tells
            // the caller whether the event was consumed.
            2 -> { val keyEvent = (p1 as KeyInput).nativeEvent
                val input = receiver as TextKeyInput
                var handled = false
                val command: CommitText?
                if (keyEvent.action == 0 && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val combiner = input.deadKeyCombiner
                    val unicodeChar = keyEvent.unicodeChar
                    val codePoint: Int?
                    // The high bit marks a dead key, which is combined with the next key press.
                    if ((unicodeChar and Int.MIN_VALUE) != 0) {
                        combiner.deadChar = unicodeChar and 0x7fffffff
                        codePoint = null
                    } else {
                        // A pending dead char is used once and then cleared.
                        // KeyCharacterMap.getDeadChar returns 0 when the pair has no combined
                        // form; in that case only the new key's own character is typed and the
                        // accent is dropped.
                        val deadChar = combiner.deadChar
                        if (deadChar != null) {
                            combiner.deadChar = null
                            val combined = KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                            codePoint = if (combined == 0) unicodeChar else combined
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    // The code point is turned into a String whole, so a supplementary character
                    // becomes two UTF-16 units in one commit.
                    command = if (codePoint != null) CommitText(StringBuilder().appendCodePoint(codePoint).toString(), 1) else null
                } else {
                    command = null
                }
                val selectionState = input.selectionState
                val editable = input.editable
                // A typed character on a non-editable field is left unhandled and is not retried
                // as a command, because the command branch only runs when no CommitText was built.
                if (command != null) {
                    if (editable) {
                        input.applyCommands(Lists.of(command))
                        selectionState.cachedX = null
                        handled = true
                    }
                } else if (KeyEventTypes.isSame(KeyInputs.typeOf(keyEvent), 2)) {
                    val commandCode = input.keyMapping.map(keyEvent)
                    if (commandCode != 0) {
                        // Commands that edit the text are only run on editable fields.
                        val editsText = when (commandCode) {
                            in 1..17, in 26..43 -> false
                            in 18..25, in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        if (!editsText || editable) {
                            // consumed starts true and is handed to the KeyCommandAction, which
                            // can clear it; its final value becomes the handled result.
                            val consumed = Ref.BooleanRef()
                            consumed.element = true
                            val action = KeyCommandAction(commandCode, input, consumed)
                            val layout = input.state.layoutResult()
                            val value = input.value
                            val offsetMapping = input.offsetMapping
                            // The command runs against a PreparedSelection built from the current
                            // value, offset mapping, layout and selection state, and it changes
                            // that selection rather than the field itself.
                            val selection = PreparedSelection(value, offsetMapping, layout, selectionState)
                            val text = selection.annotatedText
                            action.invoke(selection)
                            // onValueChange is only called when the selection or text differs from
                            // the current value, so a command that changes nothing sends no value
                            // update.
                            if (!TextRanges.equal(selection.selection, value.selection) || text != value.text) {
                                input.onValueChange.invoke(TextValue.copyOf(value, text, selection.selection, 4))
                            }
                            val undoManager = input.undoManager
                            if (undoManager != null) {
                                // forceSnapshot is set after every command that ran, whether or
                                // not it changed anything.
                                undoManager.forceSnapshot = true
                            }
                            handled = consumed.element
                        }
                    }
                }
                return handled }
            // Registers a callback at most once; adding the same function again leaves the list
            // unchanged because of the contains check.
            3 -> { val a = p1 as Function0<*>
                val callbacks = (receiver as ComposeHostView).pendingCallbacks
                if (!callbacks.contains(a)) {
                    callbacks.add(a)
                }
                return Unit }
            // Moves focus from the compose host to an Android view in direction a2. It returns
            // true only when the found view accepted focus. Directions matching 7 or 8 are never
            // searched and return false.
            4 -> { val a2 = (p1 as FocusDirection).value
                val host = receiver as ComposeHostView
                var rect: Rect? = null
                if (!FocusDirection.matches(a2, 7) && !FocusDirection.matches(a2, 8)) {
                    // Any other direction with no view equivalent throws IllegalStateException
                    // here.
                    val direction = FocusInterop.toViewDirection(a2) ?: throw IllegalStateException("Invalid focus direction")
                    val bounds = host.focusedBounds()
                    if (bounds != null) {
                        rect = RectConversions.toAndroidRect(bounds)
                    }
                    val finder = FocusFinder.getInstance()
                    // With known focused bounds, the search starts from that rectangle; otherwise
                    // it starts from the view currently holding focus inside the host.
                    val next = if (rect == null) finder.findNextFocus(host, host.findFocus(), direction) else finder.findNextFocusFromRect(host, rect, direction)
                    if (next != null) {
                        return FocusInterop.requestFocus(next, direction, rect)
                    }
                }
                return false }
            5 -> { val e = p1 as Throwable; (receiver as j0_2).k(e); return Unit }
            // The DAO refresh result, including COROUTINE_SUSPENDED, is returned unchanged.
            6 -> { val c = p1 as Continuation<*>; return (receiver as PodcastDao).refresh(c) }
            7 -> { val c = p1 as Continuation<*>; val store = receiver as SessionStore
                // Same null write as case 0, but for SessionStore.prefKey.
                val result = PreferenceEdits.edit(store.dataStore, PreferenceEdit(SessionStore.prefKey, null), c)
                return if (result === COROUTINE_SUSPENDED) result else Unit }
            // Shares the current page. If the state is a SuccessState with a non-empty shareUrl,
            // the link is built from the web view's URL; otherwise getUrlWithoutQuery() is shared.
            8 -> { val q0 = p1 as ViewState; val receiver2 = receiver as BaseWebFragment; val success = q0 as? SuccessState; val shareUrl = success?.shareUrl
                val s2 = if (!shareUrl.isNullOrEmpty()) { val url = receiver2.getWebView().url; val uri = url?.let { Uri.parse(it) }; val scheme = uri?.scheme; val host = uri?.host
                    // The link is scheme + "://" + host + shareUrl. If the web view's URL lacks a
                    // scheme or host, it falls back to getUrlWithoutQuery(), or an empty string
                    // when that is null.
                    if (!scheme.isNullOrEmpty() && !host.isNullOrEmpty() && shareUrl.isNotEmpty()) "$scheme://$host$shareUrl" else (receiver2.getUrlWithoutQuery() ?: "") } else { receiver2.getUrlWithoutQuery() }
                val intent = Intent().apply { action = Intent.ACTION_SEND; type = "text/plain"; putExtra(Intent.EXTRA_TEXT, s2); putExtra(Intent.EXTRA_TITLE, receiver2.getWebView().title) }
                val chooser = Intent.createChooser(intent, null).apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP }
                val tracker = receiver2.tracker.value as ConfigStore
                val title = receiver2.getWebView().title
                // The share click is tracked before the chooser opens, with an empty title when
                // the web view has none.
                tracker.trackEvent("share", "click", "artikelseite", "share", TrackingParams(title ?: "", 1))
                receiver2.startActivity(chooser); return Unit }
            9 -> { val cursor = p1 as Cursor; return (receiver as QueryPagingSource).convertRows2(cursor) }
            10 -> { val cursor2 = p1 as Cursor; return (receiver as QueryPagingSource).convertRows2(cursor2) }
            // startConnection is only called when the billing client is not ready, and it receives
            // the same PurchaseParams.
            11 -> { val p = p1 as PurchaseParams; val cm = (receiver as BillingManager).billingClient; val ready = cm.isReady(); if (!ready) { Timber.d("BillingClient: Start connection.."); cm.startConnection(p) }; return Unit }
            12 -> { val w = p1 as Event; (receiver as ArticlesViewModel).onEvent(w); return Unit }
            13 -> return (receiver as PropertyAccessor).read(p1)
            14 -> { val formatter = receiver as StringFieldFormatter
                val field = formatter.field
                // The field value must be a Number. It is shifted by field.offset to index
                // strings, e.g. value 5 with offset 1 reads strings[4].
                val value = (field.accessor.read(p1) as Number).toInt()
                val text = formatter.strings.getOrNull(value - field.offset)
                // A value with no matching entry returns this message text instead of throwing.
                return text ?: "The value $value of ${field.name} does not have a corresponding string representation" }
            15 -> return (receiver as PropertyAccessor).property.get(p1)
            16 -> return (receiver as Predicate).test(p1)
            17 -> { receiver as AlwaysTrue; return true }
            18 -> throw NullPointerException()
            19 -> return (receiver as PropertyAccessor).read(p1)
            20 -> return (receiver as PropertyAccessor).read(p1)
            21 -> { val c = p1 as Continuation<*>; return (receiver as io.ktor.utils.io.k_2).i(c) }
            // The load runs in viewModelScope, so this returns at once, and the work is cancelled
            // when the view model is cleared.
            22 -> { val variants = p1 as EPaperPushVariants; val receiver2 = receiver as SectionViewModel; receiver2.viewModelScope.launch { receiver2.load(variants) }; return Unit }
            // Focus entering an embedded view. If the view already has focus, nothing moves and
            // Default is returned. Otherwise the view is asked to take focus from the host's
            // focused rectangle, and a refusal yields Cancel.
            23 -> { val a2 = (p1 as FocusDirection).value
                val receiver2 = receiver as FocusOwnerHolder
                val view = FocusOwner_androidKt.embeddedView(receiver2)
                if (view.isFocused || view.hasFocus()) return FocusResult.Default
                val owner = (NodeUtils.requireOwner(receiver2) as ComposeHostView).focusOwner
                val hostView = NodeUtils.requireOwner(receiver2) as View
                val moved = FocusInterop.requestFocus(view, FocusInterop.toViewDirection(a2), FocusOwner_androidKt.focusedRect(owner, hostView, view))
                return if (moved) FocusResult.Default else FocusResult.Cancel }
            // Focus leaving an embedded view. When the view holds no focus, Default applies. A
            // view that is not a ViewGroup just hands focus back to the host.
            24 -> { val a2 = (p1 as FocusDirection).value
                val receiver2 = receiver as FocusOwnerHolder
                val view = FocusOwner_androidKt.embeddedView(receiver2)
                if (!view.hasFocus()) return FocusResult.Default
                val owner = (NodeUtils.requireOwner(receiver2) as ComposeHostView).focusOwner
                val hostView = NodeUtils.requireOwner(receiver2) as View
                if (view !is ViewGroup) {
                    if (!hostView.requestFocus()) throw IllegalStateException("host view did not take focus")
                    return FocusResult.Default
                }
                val focusedRect = FocusOwner_androidKt.focusedRect(owner, hostView, view)
                // Directions with no view equivalent fall back to View.FOCUS_DOWN here, unlike
                // case 4, which throws.
                val direction = FocusInterop.toViewDirection(a2) ?: View.FOCUS_DOWN
                val finder = FocusFinder.getInstance()
                val focusedChild = receiver2.focusedChild
                // The search starts from the focused child when there is one, otherwise from the
                // focused rectangle. If the next candidate is still inside the embedded view,
                // focus moves there and Cancel is returned.
                val next = if (focusedChild != null) finder.findNextFocus(hostView as ViewGroup, focusedChild, direction) else finder.findNextFocusFromRect(hostView as ViewGroup, focusedRect, direction)
                if (next != null && FocusOwner_androidKt.containsDescendant(view, next)) {
                    next.requestFocus(direction, focusedRect)
                    return FocusResult.Cancel
                }
                // Otherwise the host must take focus back, and a host that refuses throws.
                if (!hostView.requestFocus()) throw IllegalStateException("host view did not take focus")
                return FocusResult.Default }
            25 -> { val c = p1 as Continuation<*>; val store = receiver as CacheStore
                // Same null write as case 0, but for CacheStore.prefKey.
                val result = PreferenceEdits.edit(store.dataStore, PreferenceEdit(CacheStore.prefKey, null), c)
                return if (result === COROUTINE_SUSPENDED) result else Unit }
            // The holder's packedValue is passed as is to onTap, and its result is returned.
            26 -> { val a2 = (p1 as FocusDirectionHolder).packedValue
                return (receiver as TapHandler).onTap(a2) }
            27 -> { val a2 = (p1 as FocusDirectionHolder).packedValue
                return (receiver as TapHandler).onTap(a2) }
            else -> { val c = p1 as Continuation<*>; val receiver2 = receiver as DataStoreHolder
                // Any caseIndex not listed above ends here and updates the DataStoreHolder's store
                // with StoreUpdate(2, null), again returning Unit or the suspension marker.
                val result = receiver2.store.update(StoreUpdate(2, null), c)
                return if (result === COROUTINE_SUSPENDED) result else Unit }
        }
    }
}
