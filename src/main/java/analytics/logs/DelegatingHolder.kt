/*
 * One class plays many unrelated roles, and which role an instance plays depends on the
 * constructor used, recorded in kindExpr. Every method casts primary and secondary to the types
 * its own role expects, so calling a method on an instance built for another role fails with a
 * ClassCastException. The roles include a size-bounded bitmap cache that sends oversized bitmaps
 * to a second holder, and JSON persistence of navigation tabs with a fallback list. Others are
 * word-boundary search over a CharSequence, a chain of symbol scopes looked up through parent
 * holders, batches of edit commands applied to a buffer, and forwarding of action-mode callbacks.
 */
package analytics.logs

import actionmode.ActionModeHandle
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import androidx.viewpager2.widget.ViewPager2
import appbar.ActionBarHost
import appbar.AnimatorListener
import arrays.ArrayMapStore
import boundary.BoundaryFinder
import bridge.FirebaseAnalyticsBridge
import cache.BitmapBox
import cache.BitmapCache
import app.bitmap.BitmapValue
import app.result2.ResultCall
import checks.Check
import coil.memory.MemoryCache
import com.google.android.gms.internal.measurement.B_2
import app.registry.FirebaseApp
import com.google.firebase.perf.FirebasePerformance
import app.di4.ConsentProvider
import app.di4.SettingsKey
import converters.JsonHolder
import de.dorvonor.oneplatform.features.navigation.model.MainNavigationTab
import dots.DefaultSupplier
import dots.DotsHandler
import editing.TextBuffer
import edits.EditBuffer
import edits.EditCommands
import edits.PackedEdit
import effects.OpenEditionEffect
import app.epaper.ui.EpaperUtils
import events.EventReceiver
import executors.WorkExecutor
import app.dispatch.FeatureSwitchHandler
import flows.StateWrapper
import app.core.ObjectHolder
import http.HttpBody
import images.Bitmaps
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.BreakIterator
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import listeners.EventListener
import timber.log.Timber
import lru.BitmapCacheHolder
import menus.MenuModel
import menus.MenuWrapper
import net.ActionHandler
import net.Call
import net.SessionClient
import net.ShowDialogEffect
import rangeutil.TextRanges
import ranges.PackedRange
import ranges.StyledText
import registry.Registrar
import session.SessionBuilder
import sinks.ConfigHolder
import sinks.OutputSink
import storage.SuppliedValue
import storage.Supplier
import storage.SupplierImpl
import app.ui5.UiHelpers
import app.tags.Value
import vectors.PackedEditHolder
import views.ViewHelper
import views.ViewTags
import work.ProcessorHolder
import work.WorkSpecId
import workrequests.StartWorkRequest

class DelegatingHolder : Registrar, SessionClient, DotsHandler, Supplier, BitmapCache,
  BoundaryFinder, B_2, ActionHandler {
  // Selects which of the roles below this instance plays
  @JvmField
  var kindExpr = 0
  /**
   * First role-specific object. In the symbol-scope role it is the parent scope, or null at the
   * root of the chain.
   */
  @JvmField
  var primary: Any? = null
  /**
   * Second role-specific object. In the symbol-scope role it is this level's own symbol map,
   * created on first declaration.
   */
  @JvmField
  var secondary: Any? = null

  constructor(a: Int, b: Any?) {
    kindExpr = a
    secondary = b
  }

  /**
   * The Boolean only selects this overload. Both primary and secondary stay null.
   */
  constructor(a: Int, b: Boolean) {
    kindExpr = a
  }

  /**
   * Builds a child scope. Lookups that miss this level's map continue in parent.
   */
  constructor(parent: DelegatingHolder) {
    kindExpr = 22
    secondary = null
    primary = parent
  }

  constructor(a: Any?, kind: Int, b: Any?) {
    kindExpr = kind
    primary = a
    secondary = b
  }

  /**
   * Same fields as the three-argument form with the arguments in a different order. flag is not
   * read.
   */
  constructor(b: Any?, flag: Boolean, kind: Int, a: Any?) {
    this.kindExpr = kind
    this.secondary = b
    this.primary = a
  }

  constructor(name: String, helpers: UiHelpers, config: ConfigHolder) {
    kindExpr = 13
    secondary = name
    primary = helpers
  }

  /**
   * For kind 8 the state starts at Pair(Int.MIN_VALUE, null). Every other kind gets the default
   * Json and an empty list as the fallback for decodeTabs, readFrom and defaultValue.
   */
  constructor(kind: Int) {
    this.kindExpr = kind
    when (kind) {
      8 -> {
        val state = MutableStateFlow<Pair<Int, Any?>>(Pair(Int.MIN_VALUE, null))
        this.primary = state
        this.secondary = StateWrapper(state, 2)
      }
      else -> {
        this.primary = Json
        this.secondary = emptyList<Any?>()
      }
    }
  }

  /**
   * Keeps the consent provider and the FirebasePerformance instance. It then launches a collector
   * on executionScope that passes each TRACKING setting to a FeatureSwitchHandler given this
   * holder. Repeated identical values are skipped by distinctUntilChanged, and the collector runs
   * for as long as the scope does.
   */
  constructor(executionScope: CoroutineScope, consent: ConsentProvider) {
    kindExpr = 0
    primary = consent
    secondary = FirebaseApp.getInstance().get(FirebasePerformance::class.java)
    executionScope.launch {
      consent.observe(SettingsKey.TRACKING).distinctUntilChanged()
        .collect(FeatureSwitchHandler(3, this@DelegatingHolder))
    }
  }

  constructor(importJob: ProcessorHolder, a: WorkExecutor) {
    kindExpr = 21
    primary = importJob
    secondary = a
  }

  /**
   * The LRU holder gets maxSize and a reference to this instance. weakCache receives the bitmaps
   * too large for it (see set).
   */
  constructor(maxSize: Int, weakCache: ObjectHolder) {
    kindExpr = 9
    primary = weakCache
    secondary = BitmapCacheHolder(maxSize, this)
  }

  constructor(context: Context) : this(context, DefaultSupplier(2))

  /**
   * Stores the application context rather than the given one, so the holder does not keep a
   * shorter-lived context such as an Activity reachable.
   */
  constructor(context: Context, factory: Supplier) {
    kindExpr = 4
    primary = context.applicationContext
    secondary = factory
  }

  /**
   * Returns a child of the stored builder with input put under the name kept in secondary, and
   * that same name marked true in markers.
   */
  override fun a(input: com.google.android.gms.internal.measurement.n_2): SessionBuilder {
    val name = secondary as String
    return (primary as SessionBuilder).newChild().apply {
      put(name, input)
      (markers as HashMap<String, Boolean>)[name] = true
    }
  }

  /**
   * Bitmaps whose allocation size fits within maxSize, which is read under the holder's lock, go
   * into the LRU holder. A larger one could never fit there, so any stale LRU entry for the key is
   * removed and the bitmap goes to primary instead. For example, with a 4 MB maxSize an 8 MB
   * bitmap ends up in primary.
   */
  override fun set(key: MemoryCache.Key, value: Bitmap, extras: Map<*, *>) {
    val size = Bitmaps.allocationSize(value)
    val cache = secondary as BitmapCacheHolder
    val maxSize = synchronized(cache.lock) { cache.maxSize }
    if (size <= maxSize) {
      (secondary as BitmapCacheHolder).put(key, BitmapBox(value, extras, size))
    } else {
      (secondary as BitmapCacheHolder).remove(key)
      (primary as ObjectHolder).put(key, value, extras, size)
    }
  }

  /**
   * Looks only in the LRU holder, so entries that set() placed in primary are not returned here.
   */
  override fun get(key: MemoryCache.Key): BitmapValue? {
    val box = (secondary as BitmapCacheHolder).get(key) as BitmapBox?
    return if (box != null) BitmapValue(box.bitmap, box.extras) else null
  }

  /**
   * Reads the whole body as a string and decodes it with the serializer in primary, using the
   * holder's Json format. Decoding errors propagate to the caller.
   */
  override fun convert(value: Any?): Any? {
    val body = value as HttpBody
    val holder = secondary as JsonHolder
    val deserializer = primary as KSerializer<*>
    val string = body.string()
    return (holder.format as Json).decodeFromString(deserializer, string)
  }

  /**
   * Wraps the throwable with the call's type and converter, then reports it through the delegate's
   * onResponse. The delegate therefore receives failures and responses on one path.
   */
  override fun onFailure(call: Call, throwable: Throwable) {
    val copy = primary as ResultCall
    val response = ShowDialogEffect.of(EpaperUtils.wrapFailure(throwable, copy.type, copy.converter))
    (secondary as ActionHandler).onResponse(copy, response)
  }

  override fun defaultValue(): Any? {
    return secondary as List<*>
  }

  /**
   * Level 40 or above trims to a target of -1, below any size, so trimming aims to evict every
   * entry. Levels 10 to 19 halve the cache, so 6 MB becomes 3 MB. Every other level, such as 20 to
   * 39, changes nothing.
   */
  override fun trimMemory(level: Int) {
    if (level >= 40) {
      (secondary as BitmapCacheHolder).trimToSize(-1)
    } else if (10 <= level && level < 20) {
      val cache = secondary as BitmapCacheHolder
      val currentSize = synchronized(cache.lock) { cache.currentSize }
      cache.trimToSize(currentSize / 2)
    }
  }

  /**
   * Closes the stream after reading it as UTF-8. Malformed JSON is logged and the fallback list is
   * returned instead of throwing, and an empty file reaches the same fallback through decodeTabs.
   * IOException is not caught here.
   */
  override fun readFrom(objectId: FileInputStream): Any? {
    return objectId.use {
      try {
        decodeTabs(InputStreamReader(it, Charsets.UTF_8).readText())
      } catch (exception: SerializationException) {
        Timber.e(exception, "Error during navigation deserialization. Return defaultValue.")
        secondary as List<*>
      }
    }
  }

  /**
   * Wraps a fresh value from the factory together with the stored application context.
   */
  override fun create(): SuppliedValue {
    val created = (secondary as Supplier).create()
    val context = primary as Context
    return SupplierImpl(context, created)
  }

  /**
   * Applies the commands in order to the edit buffer in secondary. It then snapshots the buffer's
   * text, selection and composition into a new PackedEdit, which also replaces primary so the next
   * batch compares against it.
   */
  fun applyCommands(commands: List<*>): PackedEdit {
    var current: EditCommands? = null
    try {
      val size = commands.size
      current = null
      for (i in 0 until size) {
        current = commands[i] as EditCommands
        current.applyTo(secondary as EditBuffer)
      }
    } catch (e: Exception) {
      // Commands applied before the failing one stay applied. The message records the buffer
      // state, then lists the whole batch, passing current (the command that threw) to the
      // formatter, and the exception is rethrown with the original as its cause.
      val builder = StringBuilder()
      val buffer = secondary as EditBuffer
      builder.append(
        "Error while applying EditCommand batch to buffer (length=" + (buffer.buffer as TextBuffer).length() +
          ", composition=" + buffer.composition() +
          ", selection=" + PackedRange.format(TextRanges.pack(buffer.selectionStart, buffer.selectionEnd)) + "):"
      )
      builder.append('\n')
      commands.joinTo(builder, "\n", transform = OpenEditionEffect(current, 14, this))
      throw RuntimeException(builder.toString(), e)
    }
    val buffer = secondary as EditBuffer
    val text = StyledText(6, (buffer.buffer as TextBuffer).toString(), null)
    val range = TextRanges.pack(buffer.selectionStart, buffer.selectionEnd)
    // The new selection keeps its normal order unless the previous edit's selection was reversed.
    // In that case it is packed as max then min, so a range 2..5 becomes 5,2.
    val kept = if (!PackedRange.isReversed((primary as PackedEdit).selection)) PackedRange(range) else null
    val selection = kept?.packedValue ?: TextRanges.pack(PackedRange.max(range), PackedRange.min(range))
    val result = PackedEdit(text, selection, buffer.composition())
    primary = result
    return result
  }

  /**
   * Same path as onFailure, but wraps the response instead of a throwable.
   */
  override fun onResponse(call: Call, error: ShowDialogEffect) {
    val copy = primary as ResultCall
    val response = ShowDialogEffect.of(EpaperUtils.wrapResponse(error, copy.type, copy.converter))
    (secondary as ActionHandler).onResponse(copy, response)
  }

  /**
   * Encodes the tab list with the Json in primary and copies its UTF-8 bytes into the sink.
   * IOException from the copy propagates.
   */
  @Throws(IOException::class)
  override fun writeTo(data: Any?, outputSink: OutputSink) {
    val list = data as List<MainNavigationTab>
    val input = (primary as Json).encodeToString(ListSerializer(MainNavigationTab.serializer()), list)
    val bytes = input.toByteArray(Charsets.UTF_8)
    ByteArrayInputStream(bytes).use {
      UiHelpers.copy(it, outputSink)
    }
  }

  /**
   * Steps forward through break positions and skips any that land on whitespace. A boundary at the
   * text's end returns DONE, since no word starts there. In "ab  cd" from 0, the first step gives
   * 2 (a space) and the next gives 4 ('c'), so the result is 4.
   */
  override fun nextWordStart(textEndIndex: Int): Int {
    var textEndIndex = textEndIndex
    while (true) {
      val finder = secondary as TextBuffer
      finder.checkOffset(textEndIndex)
      val endOfNextWord = (finder.iterator as BreakIterator).following(textEndIndex)
      if (endOfNextWord == BreakIterator.DONE) {
        return endOfNextWord
      }
      if (endOfNextWord == (primary as CharSequence).length) {
        return BreakIterator.DONE
      }
      if (!Character.isWhitespace((primary as CharSequence)[endOfNextWord])) {
        return endOfNextWord
      }
      textEndIndex = endOfNextWord
    }
  }

  /**
   * Steps backward and accepts a boundary only when the character before it is not whitespace;
   * reaching 0 returns DONE. In "ab  cd" from 6, 4 is rejected because index 3 is a space, then 2
   * is returned because index 1 is 'b'.
   */
  override fun previousWordEnd(textStartIndex: Int): Int {
    var textStartIndex = textStartIndex
    while (true) {
      val finder = secondary as TextBuffer
      finder.checkOffset(textStartIndex)
      val startOfPreviousWord = (finder.iterator as BreakIterator).preceding(textStartIndex)
      if (startOfPreviousWord == BreakIterator.DONE || startOfPreviousWord == 0) {
        return BreakIterator.DONE
      }
      if (!Character.isWhitespace((primary as CharSequence)[startOfPreviousWord - 1])) {
        return startOfPreviousWord
      }
      textStartIndex = startOfPreviousWord
    }
  }

  /**
   * Only kind 18 has a custom form: the holder's first nine values, then the holder itself. A null
   * holder prints "[ ] null".
   */
  override fun toString(): String {
    if (kindExpr != 18) {
      return super.toString()
    } else {
      var result = "[ "
      if (primary as PackedEditHolder? != null) {
        for (a in 0 until 9) {
          result += "${((primary as PackedEditHolder).values)[a]} "
        }
      }

      return "$result] ${primary as PackedEditHolder?}"
    }
  }

  /**
   * Backward counterpart of nextWordStart. No end-of-text check is needed because preceding always
   * returns an index below the start. In "ab  cd" from 6 it returns 4.
   */
  override fun previousWordStart(textEndIndex: Int): Int {
    var textEndIndex = textEndIndex
    while (true) {
      val finder = secondary as TextBuffer
      finder.checkOffset(textEndIndex)
      val endOfPreviousWord = (finder.iterator as BreakIterator).preceding(textEndIndex)
      if (endOfPreviousWord == BreakIterator.DONE) {
        return endOfPreviousWord
      }
      if (!Character.isWhitespace((primary as CharSequence)[endOfPreviousWord])) {
        return endOfPreviousWord
      }
      textEndIndex = endOfPreviousWord
    }
  }

  /**
   * Forward counterpart of previousWordEnd. following never returns 0, so startOfNextWord - 1
   * stays in range. In "ab  cd" from 0 it returns 2, because index 1 is 'b'.
   */
  override fun nextWordEnd(textStartIndex: Int): Int {
    var textStartIndex = textStartIndex
    while (true) {
      val finder = secondary as TextBuffer
      finder.checkOffset(textStartIndex)
      val startOfNextWord = (finder.iterator as BreakIterator).following(textStartIndex)
      if (startOfNextWord == BreakIterator.DONE) {
        return startOfNextWord
      }
      if (!Character.isWhitespace((primary as CharSequence)[startOfNextWord - 1])) {
        return startOfNextWord
      }
      textStartIndex = startOfNextWord
    }
  }

  /**
   * Forwards destruction to the wrapped callback first, then tears down the host UI. A pending
   * popup show is cancelled, and any earlier fade is cancelled before the mode view fades to
   * transparent. Finally actionMode is cleared and insets are requested again.
   */
  fun destroyActionMode(mode: ActionModeHandle) {
    val handler = primary as MultiCallbackHandler
    val actionMode = handler.wrap(mode)
    (handler.callback as ActionMode.Callback).onDestroyActionMode(actionMode)

    val host = secondary as ActionBarHost
    if (host.actionModePopup != null) {
      host.window.decorView.removeCallbacks(host.showPopupRunnable)
    }
    if (host.actionModeView != null) {
      host.fadeAnimator?.cancel()
      val animator = ViewHelper.animate(host.actionModeView)
      animator.alpha(0.0f)
      host.fadeAnimator = animator
      animator.setListener(AnimatorListener(2, this))
    }
    host.actionMode = null
    ViewTags.requestApplyInsets(host.subDecor)
    host.onActionModeEnded()
  }

  /**
   * Messages without a name are dropped, and missing params become an empty Bundle. Params whose
   * _o is "clx" go to the bridge in primary and all others to the listener in secondary. A null
   * receiver drops the event.
   */
  fun onAnalyticsMessage(id: Int, bundle: Bundle) {
    val message = "Analytics listener received message. ID: $id, Extras: $bundle"
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", message, null)
    }
    val cleanedName = bundle.getString("name")
    if (cleanedName != null) {
      var cleanedParams = bundle.getBundle("params")
      if (cleanedParams == null) {
        cleanedParams = Bundle()
      }
      val receiver: EventReceiver? = if ("clx" == cleanedParams.getString("_o")) {
        primary as FirebaseAnalyticsBridge?
      } else {
        secondary as EventListener?
      }
      receiver?.onEvent(cleanedName, cleanedParams)
    }
  }

  /**
   * Checks this scope's map, then each parent in turn. A name missing from the whole chain throws
   * IllegalStateException.
   */
  fun getSymbol(exceptionClass: String?): Value? {
    val symbols = secondary as HashMap<String?, Value>?
    if (symbols != null && symbols.containsKey(exceptionClass)) {
      return (secondary as HashMap<String?, Value>)[exceptionClass]
    }
    val parent = primary as DelegatingHolder?
      ?: throw IllegalStateException("Trying to get a non existent symbol: $exceptionClass")
    return parent.getSymbol(exceptionClass)
  }

  /**
   * Always writes to this scope's own map, creating it on first use, so a declaration here shadows
   * a parent entry with the same name.
   */
  fun declareSymbol(key: String, value: Value) {
    if (secondary == null) {
      secondary = HashMap<Any, Any>()
    }
    (secondary as HashMap<String, Value>).put(key, value)
  }

  /**
   * Unlike declareSymbol, this updates the nearest scope that already holds the name. If no scope
   * up to the root holds it, the root throws.
   */
  fun setSymbol(executionScheduler: String, value: Value) {
    if (secondary != null && (secondary as HashMap<String, Value>).containsKey(executionScheduler)) {
      (secondary as HashMap<String, Value>)[executionScheduler] = value
    } else {
      (primary as DelegatingHolder?)?.setSymbol(executionScheduler, value)
        ?: throw IllegalStateException("Trying to modify a non existent symbol: $executionScheduler")
    }
  }

  /**
   * An empty string yields the fallback list in secondary rather than a parse error.
   */
  fun decodeTabs(navigation: String): List<Any?> {
    return if (navigation.isNotEmpty()) {
      (primary as Json).decodeFromString(ListSerializer(MainNavigationTab.serializer()), navigation)
    } else {
      secondary as List<Any?>
    }
  }

  /**
   * True if this scope or any ancestor holds the name. Unlike getSymbol, it never throws for a
   * missing name.
   */
  fun hasSymbol(executionSequence: String): Boolean {
    return (secondary != null && (secondary as HashMap<String, Value>).containsKey(executionSequence)) ||
        ((primary as DelegatingHolder?)?.hasSymbol(executionSequence) ?: false)
  }

  /**
   * Requires the key to exist somewhere in the chain, then removes it only from the nearest scope
   * holding it. Entries with the same name in ancestors remain.
   */
  fun removeEventName() {
    Check.state(hasSymbol("gtm.globals.eventName"))
    if ((secondary as HashMap<String, Value>?) != null &&
      (secondary as HashMap<String, Value>).containsKey("gtm.globals.eventName")
    ) {
      (secondary as HashMap<String, Value>).remove("gtm.globals.eventName")
    } else {
      (primary as DelegatingHolder).removeEventName()
    }
  }

  /**
   * arg1 is always 1 and the bundle is attached only when non-null. RemoteException from send
   * propagates.
   */
  @Throws(RemoteException::class)
  fun sendMessage(what: Int, bundle: Bundle?, replyTo: Messenger?) {
    val msg = Message.obtain()
    msg.what = what
    msg.arg1 = 1

    if (bundle != null) {
      msg.data = bundle
    }
    msg.replyTo = replyTo
    (primary as Messenger).send(msg)
  }

  /**
   * Queues one start request for the spec on the executor, passing reason through unchanged.
   */
  fun scheduleRequest(workSpecId: WorkSpecId, reason: Int) {
    val startWorkRequest = StartWorkRequest(primary as ProcessorHolder, workSpecId, false, reason)
    (secondary as WorkExecutor).execute(startWorkRequest)
  }

  /**
   * From the initial state, push(3) gives (Int.MIN_VALUE + 1, 3). Because the counter differs on
   * every call, the StateFlow emits even when formIndex equals the previous value.
   */
  fun push(formIndex: Any?) {
    val mutableStateFlow = primary as MutableStateFlow<Pair<Int, Any?>>
    mutableStateFlow.value = Pair((mutableStateFlow.value.first as Number).toInt() + 1, formIndex)
  }

  /**
   * Returns 0 while the pager has no adapter.
   */
  fun pageCount(): Int {
    val adapter2 = (secondary as ViewPager2).adapter
    return adapter2?.itemCount ?: 0
  }

  /**
   * Requests insets, then keeps one menu wrapper per menu model in the handler's map so repeated
   * prepares reuse it. Returns whatever the wrapped callback returns.
   */
  fun prepareActionMode(
    itemModel: ActionModeHandle,
    viewToCheck: MenuModel
  ): Boolean {
    ViewTags.requestApplyInsets((secondary as ActionBarHost).subDecor)

    val handler = primary as MultiCallbackHandler
    val actionMode = handler.wrap(itemModel)
    val menus = handler.menus as ArrayMapStore
    var menu = menus.get(viewToCheck) as Menu?
    if (menu == null) {
      menu = MenuWrapper(handler.context as Context, viewToCheck)
      menus.put(viewToCheck, menu)
    }
    return (handler.callback as ActionMode.Callback).onPrepareActionMode(
      actionMode,
      menu
    )
  }
}
