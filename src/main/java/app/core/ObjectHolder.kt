/*
 * Holds one integer tag, one mutable counter and one untyped payload, and reuses that trio for
 * many unrelated jobs: a growable character buffer, a bounded item queue, a weak-reference bitmap
 * cache, a layout state set read from XML, variable-length number readers, a billing override
 * query, media-button PendingIntents, a text hashing encoder and a JSON writer. Each constructor
 * picks the payload object from its kind argument. Each method casts the payload to the type its
 * job expects and treats the counter as that job's number: a capacity, a write position, a put
 * count, a byte tally or a request code. A holder must therefore be built with the matching kind
 * or payload before one of its role's methods is called; any other payload makes the cast throw
 * ClassCastException.
 */
package app.core

import mediautil.NumberUtils
import mediautil.ParsableBytes
import app.media.MediaItemKey
import app.bitmap.WeakCacheEntry
import kotlin.collections.ArrayDeque
import kotlin.collections.firstOrNull
import playback.PlayerWrapper
import extractor.InputSource
import constraint.LayoutState
import constraint.LayoutVariant
import constraint.Styleables
import adsutil.AdsLog
import adsutil.JsonUtils
import adsutil.JsonWritable
import adsinternal.AdsRuntime
import viewaction.ViewAction
import tasks.PendingTask
import tasks.TaskContinuation
import events.BufferedItem
import events.ItemBuffer
import reporting.ReportSender

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.os.Parcel
import android.util.Base64OutputStream
import android.util.JsonWriter
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.KeyEvent
import android.view.View

import coil.memory.MemoryCache

import com.google.android.gms.internal.ads.J4_2
import com.google.android.gms.internal.ads.Jp
import com.google.android.gms.internal.ads.Ql
import com.google.android.gms.internal.ads.Ur
import com.google.android.gms.internal.ads.Uu
import com.google.android.gms.internal.ads.Z1
import com.google.android.gms.internal.ads.d5
import com.google.android.gms.internal.ads.e5_2
import com.google.android.gms.internal.ads.j3_2
import com.google.android.gms.internal.ads.m3_2
import com.google.android.gms.internal.ads.mv
import com.google.android.gms.internal.ads.t
import com.google.android.gms.internal.ads.tr
import com.google.android.gms.internal.play_billing.p0_2
import com.google.android.gms.internal.play_billing.q2_2
import com.google.android.gms.internal.play_billing.r2_2
import com.google.android.gms.internal.play_billing.s2_2
import com.google.android.gms.internal.play_billing.t2_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.regex.Pattern

import org.xmlpull.v1.XmlPullParserException

/**
 * One object serves whichever role its constructor set up; no method checks the tag before casting
 * the payload.
 */
class ObjectHolder : JsonWritable, ViewAction, Uu, TaskContinuation, ItemBuffer {
    /**
     * Set once by every constructor; only toString reads it, to decide whether the payload is
     * printed as text.
     */
    @JvmField
    val type: Int

    /**
     * Its meaning depends on the role: queue capacity, characters written, cache puts since the
     * last trim, bytes consumed, or a code that is passed on.
     */
    @JvmField
    var counter: Int = 0

    /**
     * Replaced only by ensureCapacity when the character buffer grows; every other method works on
     * the object the constructor stored.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Kinds 6, 8, 17 and 19 get a fresh empty payload with counter 0, which suits the cache, the
     * two number readers and the character buffer. Any other kind gets a one-element list holding
     * null, with counter 1.
     */
    constructor(marker: Char, kind: Int) {
        this.type = kind

        when (kind) {
            6 -> { this.payload = LinkedHashMap<Any?, Any?>() }
            8 -> { this.payload = Ql(8) }
            17 -> { this.payload = ParsableBytes(8) }
            19 -> { this.payload = CharArray(0) }
            else -> { this.counter = 1; this.payload = Collections.singletonList(null as Any?) }
        }
    }
    /**
     * Wraps an existing object with counter 0, as the listener-style roles such as the
     * bottom-sheet action need.
     */
    constructor(type: Int, data: Any?) {
        this.type = type
        this.counter = 0
        this.payload = data
    }
    /**
     * Same fields as the next constructor, which takes its arguments in a different order.
     */
    constructor(length: Int, data: Any?, kind: Int) {
        this.type = kind
        this.counter = length
        this.payload = data
    }
    constructor(data: Any?, length: Int, kind: Int) {
        this.type = kind
        this.payload = data
        this.counter = length
    }
    /**
     * Builds the layout state set: the counter starts at -1 and takes a resource id from the root
     * element's attributes if one is present, and the payload maps state ids to LayoutState
     * objects.
     */
    constructor(context: Context, parser: XmlResourceParser) {
        this.type = 20
        this.counter = -1
        this.payload = SparseArray<LayoutState>()
        // The attributes are read from the parser's current element, so the parser must sit on the
        // StateSet start tag when this constructor runs.
        val array: TypedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.stateSet)
        val count = array.indexCount
        var i = 0
        while (i < count) {
            val attr = array.getIndex(i)
            // Only attribute index 0 is used; if it is missing, the counter keeps its default of
            // -1.
            if (attr == 0) {
                this.counter = array.getResourceId(attr, this.counter)
            }
            i += 1
        }
        // The TypedArray is recycled before parsing goes on, and the parse reads nothing more from
        // it.
        array.recycle()

        // If a parse error is thrown, it is logged and any states read so far stay in the payload,
        // so a bad resource yields a partial set rather than a failed construction.
        try {
            var eventType = parser.eventType
            var curState: LayoutState? = null
            // Walks the events until type 1. Tag names are checked only on type-2 events, and type
            // 3 ends the loop early for the StateSet tag.
            while (eventType != 1) {
                if (eventType == 2) {
                    val type = parser.name as String
                    var mode = -1
                    when (type) {
                        "State" -> { mode = 2 }
                        "StateSet" -> { mode = 1 }
                        "Variant" -> { mode = 3 }
                        "LayoutDescription" -> { mode = 0 }
                    }
                    // Mode 2 starts a new State and files it under its own id, so a later State
                    // with the same id replaces the earlier one. Mode 3 attaches a Variant to the
                    // most recent State. LayoutDescription and StateSet tags only pass through.
                    when (mode) {
                        2 -> {
                            curState = LayoutState(context, parser)
                            (this.payload as SparseArray<LayoutState>).put(curState.id, curState)
                        }
                        3 -> {
                            val variant = LayoutVariant(context, parser)
                            // A Variant that comes before any State is built and then dropped.
                            if (curState != null) {
                                curState.variants.add(variant)
                            }
                        }
                    }
                } else if (eventType == 3 && "StateSet".equals(parser.name)) {
                    // Stopping here leaves the parser just after this set, so the caller can keep
                    // reading the rest of the document.
                    break
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e)
        } catch (e2: IOException) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e2)
        }
    }
    /**
     * Passes the counter as the first argument of payload.b and the result, cast to String, as the
     * second; a non-String result throws here.
     */
    override fun a(result: Any?) {
        val text = result as String
        (this.payload as Jp).b(this.counter, text)
    }
    /**
     * A failed task returns false and sends nothing. A successful one sends a report built from
     * the task value and the payload's bytes, carrying the counter as its code.
     */
    override fun handleRequest(task: PendingTask): Any? {
        val handled: Boolean
        if (task.succeeded()) {
            val ur = task.value() as Ur
            val bytes = ((this.payload as j3_2).b() as m3_2).d()
            val sender = ReportSender(ur, bytes)
            sender.code = this.counter
            sender.send()
            handled = true
        } else {
            handled = false
        }
        return handled
    }
    /**
     * The counter picks the operation name sent to the override service. Codes 2 to 7 have their
     * own names, and every other code, including 0, 1 and 8, falls back to
     * QUERY_SKU_DETAILS_ASYNC.
     */
    fun queryBillingOverride(activityResultListener: r2_2) {
        val payload = this.payload as BillingServiceClient
        val requestId = this.counter

        try {
            // A missing service is turned into an exception so that it takes the same failure path
            // as a failed transaction.
            if (payload.overrideService == null) {
                throw NullPointerException()
            }
            val service = payload.overrideService
            val packageName = payload.context.packageName
            val cameraProvider: String = when (requestId) {
                2 -> "LAUNCH_BILLING_FLOW"
                3 -> "ACKNOWLEDGE_PURCHASE"
                4 -> "CONSUME_ASYNC"
                5 -> "IS_FEATURE_SUPPORTED"
                6 -> "START_CONNECTION"
                7 -> "QUERY_PRODUCT_DETAILS_ASYNC"
                else -> "QUERY_SKU_DETAILS_ASYNC"
            }
            // The listener is wrapped in a callback whose binder goes into the parcel, so the
            // reply arrives through that callback and not through this method.
            val callback = BillingOverrideCallback(activityResultListener)
            val proxy: J4_2 = service as com.google.android.gms.internal.play_billing.g_2
            val parcel: Parcel = proxy.b6()
            parcel.writeString(packageName)
            parcel.writeString(cameraProvider)
            com.google.android.gms.internal.play_billing.f_2.a
            parcel.writeStrongBinder(callback)
            // The finally block recycles the parcel even when transact throws; the exception still
            // reaches the catch below.
            try {
                proxy.b.transact(1, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
        } catch (e: Exception) {
            // Any failure, including the missing service, reports code 107 with 28 and logs the
            // error before the listener is completed.
            payload.reportFailure(107, 28, BillingResults.failure)
            p0_2.g("BillingClientTesting", "An error occurred while retrieving billing override.", e)
            // 以0完成等待中的结果
            val result: Int? = 0
            // d is set before the future check, so it is marked even when no future is attached.
            activityResultListener.d = true
            val future: t2_2? = activityResultListener.b
            if (future != null) {
                val delegate: s2_2 = future.b
                // The listener's a, b and c fields are cleared only when D accepts the value 0 for
                // the delegate.
                if (q2_2.f.D(delegate, null, result)) {
                    q2_2.d(delegate)
                    activityResultListener.a = null
                    activityResultListener.b = null
                    activityResultListener.c = null
                }
            }
        }
    }
    /**
     * Both queue accessors assume the holder was built with kind 18, so the payload is the queue
     * that addItem fills.
     */
    override fun isEmpty(): Boolean { return (this.payload as ArrayDeque<*>).isEmpty() }
    override fun getItems(): Collection<*> { return this.payload as ArrayDeque<*> }
    /**
     * 清理弱引用已被回收的条目，释放LinkedHashMap中的无效引用。
     *
     * 遍历所有缓存条目，移除其位图已被回收的WeakCacheEntry对象。
     * putBitmap在写入计数达到阈值时调用此方法，避免缓存无限堆积已回收的引用。
     */
    fun trimCache() {
        // Resetting the put count here means putBitmap next trims after another eleven puts.
        this.counter = 0
        val keyIter = (this.payload as LinkedHashMap<*, *>).values.iterator()

        while (keyIter.hasNext()) {
            val listObj = keyIter.next() as ArrayList<*>
            // Lists of two or more entries are scanned in place. offset counts the removals so
            // far, so position still points at the right element after earlier ones have shifted
            // down. Example: with three entries and only the first cleared, index 0 is removed,
            // and indexes 1 and 2 then read positions 0 and 1.
            if (listObj.size >= 2) {
                val listSize = listObj.size
                var offset = 0
                var firstIndex = 0
                while (firstIndex < listSize) {
                    val position = firstIndex - offset
                    val element = listObj[position] as WeakCacheEntry
                    if (element.bitmapRef.get() == null) {
                        listObj.removeAt(position)
                        offset++
                    }
                    firstIndex++
                }
                // A key whose entries have all been cleared is dropped, so an empty list never
                // stays in the map.
                if (listObj.isEmpty()) {
                    keyIter.remove()
                }
            } else {
                // A list of zero or one entry is removed whole when it has no entry or its bitmap
                // is gone.
                val valueAtIndex = listObj.firstOrNull() as WeakCacheEntry?
                val refObj = valueAtIndex?.bitmapRef?.get()
                if (refObj == null) {
                    keyIter.remove()
                }
            }
        }
    }
    /**
     * Every error passed in is handed to the shared error reporter under a fixed tag; nothing is
     * rethrown.
     */
    override fun l(error: Throwable) { AdsRuntime.instance.errorReporter.report("BufferingUrlPinger.attributionReportingManager", error) }
    /**
     * The action number sets the key code, which is also used as the PendingIntent request code.
     * Actions 6 and 7, and likewise 8 and 9, give the same intent. Unknown actions get key code 0.
     */
    fun buildActionIntent(key: MediaItemKey, action: Long): PendingIntent {
        val keyCode: Int
        when (action) {
            1L -> { keyCode = 85 }
            3L -> { keyCode = 86 }
            6L -> { keyCode = 88 }
            7L -> { keyCode = 88 }
            8L -> { keyCode = 87 }
            9L -> { keyCode = 87 }
            11L -> { keyCode = 89 }
            12L -> { keyCode = 90 }
            else -> { keyCode = 0 }
        }
        // The intent's data is set to the item's uri, so intents for different items are not
        // treated as equal even when their key codes match.
        val intent = Intent("android.intent.action.MEDIA_BUTTON")
        intent.setData(key.item.uri)
        val nysIntentHandler = this.payload as PodcastAudioService

        // The intent targets the runtime class of the payload service, so the service itself
        // receives the media button event.
        intent.setComponent(ComponentName(nysIntentHandler, nysIntentHandler.javaClass))
        intent.putExtra("android.intent.extra.KEY_EVENT", KeyEvent(0, keyCode))

        val sdkInt = NumberUtils.sdkInt

        // From API 26, action 1 while the player is not active is sent as a foreground-service
        // PendingIntent. Every other case becomes a plain service PendingIntent.
        if (sdkInt >= 26 && action == 1L && !(key.getItemKind() as PlayerWrapper).isActive()) {
            return PendingIntent.getForegroundService(nysIntentHandler, keyCode, intent, PendingIntent.FLAG_IMMUTABLE)
        }
        // FLAG_IMMUTABLE only exists from API 23, so older devices get flags 0.
        val flags = if (sdkInt >= 23) PendingIntent.FLAG_IMMUTABLE else 0
        return PendingIntent.getService(nysIntentHandler, keyCode, intent, flags)
    }
    /**
     * Kind 16 makes a fixed array of the given length. Kind 18 makes a queue whose limit is length
     * but whose starting capacity is capped at 10; for example, length 50 starts at 10 and grows
     * as needed. Any other kind stores d5(2) with the length as the counter, which debugInfo uses
     * as the priority-queue capacity.
     */
    constructor(length: Int, kind: Int) {
        this.type = kind

        when (kind) {
            16 -> {
                this.counter = length
                this.payload = AtomicReferenceArray<Any>(length)
            }
            18 -> {
                this.counter = length
                val capacity = if (length > 10) 10 else length
                this.payload = ArrayDeque<BufferedItem>(capacity)
            }
            else -> {
                val initCap = 2
                val hashStore = d5(initCap)
                this.payload = hashStore
                this.counter = length
            }
        }
    }
    /**
     * Passes the counter to the behavior's M and reports the action as handled every time.
     */
    override fun onViewAttached(view: View): Boolean {
        (this.payload as BottomSheetBehavior<*>).M(this.counter)
        return true
    }
    /**
     * 将条目添加到内部缓冲队列中。
     *
     * 在添加之前，若队列中的条目数已达到容量上限，
     * 则从头部移除最旧的条目，以确保队列不会无限增长。
     *
     * @param item 要添加到缓冲区的条目
     */
    override fun addItem(item: BufferedItem) {
        // Kind 18 only: the counter is the most items the queue may hold.
        val queue = this.payload as ArrayDeque<BufferedItem>
        // With a limit of 3 and three queued items, one item is dropped from the head and the new
        // item is added, so the size stays at 3.
        while (queue.elementCount() >= this.counter) {
            queue.removeFirst()
        }
        // 将新条目添加到队列尾部
        queue.addLast(item)
    }
    /**
     * 确保内部数组（类型假定为CharArray）能够容纳指定数量的字符。
     *
     * 如果当前数组的长度（[payload]的size）不大于所需总长度（dstIndex + charCount），
     * 则创建一个新的、更大的数组并将原数据复制到其中。新数组的长度
     * 取所需总长度与写入位置两倍中较大的一个。
     *
     * @param dstIndex 当前写入位置。
     * @param charCount 需要追加的字符数量。
     */
    fun ensureCapacity(dstIndex: Int, charCount: Int) {
        // Growth doubles the write position when that is larger than what is needed. Example: a
        // 5-char buffer, writing 3 at position 5, needs 8 and grows to 10. An empty buffer written
        // at position 0 grows to exactly the text length.
        val required = charCount + dstIndex
        val buffer = this.payload as CharArray
        // The check is strict, so a buffer whose size exactly equals the required length still
        // grows.
        if (buffer.size > required) return
        val grownSize = dstIndex * 2
        val newSize = if (required < grownSize) grownSize else required
        this.payload = buffer.copyOf(newSize)
    }
    /**
     * 将文本内容追加到内部字符缓冲区中。
     *
     * 该方法先确保字符缓冲区有足够容量，再将文本复制到内部的 `CharArray` 中。
     * 追加完成后，更新内部计数器 `counter` 以反映已写入的字符数量。
     *
     * @param text 要追加的文本内容。
     */
    fun appendText(text: String) {
        val textLength = text.length
        // Empty text returns early, so it never triggers growth.
        if (textLength == 0) return

        // The counter is both the write position and the text length, which lets toString read
        // back exactly what was appended.
        this.ensureCapacity(this.counter, textLength)
        val buffer = this.payload as CharArray
        val offset = this.counter

        // 将文本内容复制到内部缓冲区
        text.toCharArray().copyInto(buffer, offset, 0, textLength)

        this.counter += textLength
    }
    /**
     * Synchronized on this holder, so puts and the trim they trigger do not interleave with other
     * synchronized calls on the same holder.
     */
    @Synchronized
    fun putBitmap(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>, recursionDepth: Int) {
        val map = this.payload as LinkedHashMap<MemoryCache.Key, Any>

        // The first put for a key creates its list; each key maps to a list of WeakCacheEntry
        // objects.
        val list = map.getOrPut(key) { mutableListOf<WeakCacheEntry>() } as MutableList<WeakCacheEntry>
        val identityHashCode = System.identityHashCode(bitmap)
        val entry = WeakCacheEntry(identityHashCode, WeakReference(bitmap), extras, recursionDepth)

        val size = list.size
        var index = 0
        // 按大小降序插入；同一位图的旧条目被替换
        while (true) {
            if (index >= size) {
                list.add(entry)
                break
            }

            val existing = list[index]

            // Entries whose size exceeds recursionDepth are skipped, so the new entry lands before
            // the first entry whose size is at most recursionDepth, or at the end if there is
            // none.
            if (recursionDepth < existing.size) {
                ++index
                continue
            }

            // An entry is replaced only if it holds the same bitmap instance; the identity hash is
            // compared first as a quick filter before the reference check.
            if (existing.identityHashCode == identityHashCode && existing.bitmapRef.get() === bitmap) {
                list[index] = entry
            } else {
                // Otherwise the new entry is inserted at this position and the existing entries
                // shift right.
                list.add(index, entry)
            }
            break
        }

        val previousCount = this.counter
        this.counter = previousCount + 1

        // Counting from 0, puts 1 to 10 skip the trim; the 11th sees 10 and trims, and trimCache
        // then resets the counter to 0.
        if (previousCount >= 10) {
            trimCache()
        }
    }
    /**
     * Lower-cases and joins the strings, hashes word windows of each line into a priority queue
     * sized by the counter, and returns the queued values encoded as Base64 text.
     */
    fun debugInfo(sharedHolder: ArrayList<*>): String {
        val builder = StringBuilder()
        var i = 0
        val count = sharedHolder.size
        while (i < count) {
            // Locale.US keeps the lowercasing the same whatever the device language is.
            builder.append((sharedHolder[i] as String).lowercase(Locale.US)).append('\n')
            ++i
        }
        // Pattern.split drops trailing empty pieces, so a non-empty list whose strings are all
        // empty yields no lines and returns "".
        val lines = Pattern.compile("\n").split(builder.toString())
        if (lines.size == 0) {
            return ""
        }
        // The Base64 stream writes into byteStream, and the result is read from byteStream only
        // after the encoder is closed.
        val byteStream = ByteArrayOutputStream(4096)
        val base64Stream = Base64OutputStream(byteStream, 10)
        val queue = PriorityQueue<e5_2>(this.counter, Z1(3))
        var lineIndex = 0

        while (lineIndex < lines.size) {
            val words = tr.M(lines[lineIndex], false)
            if (words.size != 0) {
                val wordCount = words.size
                val capacity = this.counter

                // A line with six or more entries in words gets one hash per window of six
                // consecutive entries; shorter lines are hashed whole.
                if (wordCount >= 6) {
                    var hash = mv.N(words, 6)
                    mv.I(capacity, hash, mv.t(words, 0, 6), 6, queue)

                    var start = 1
                    // Windows start at 0 through words.size - 6. Example: 8 entries give windows
                    // starting at 0, 1 and 2.
                    while (start < words.size - 5) {
                        val dropped = tr.d(words[start - 1])
                        val added = tr.d(words[start + 5])
                        val shingle = mv.t(words, start, 6)
                        // 滚动哈希：移除窗口中第一个词，加入下一个词
                        val power = mv.c(5, 16785407L)
                        // The rolling update takes the dropped entry's term times the power back
                        // out of the hash, multiplies by the base and then adds the new entry's
                        // term. The large offsets added before each % keep the intermediate values
                        // non-negative.
                        val shifted = (hash + 1073807359L - (dropped + 2147483647L) % 1073807359L * power % 1073807359L) %
                            1073807359L * 16785407L % 1073807359L
                        hash = ((added + 2147483647L) % 1073807359L + shifted) % 1073807359L
                        mv.I(capacity, hash, shingle, words.size, queue)
                        ++start
                    }
                } else {
                    mv.I(capacity, mv.N(words, wordCount), mv.t(words, 0, wordCount), wordCount, queue)
                }
            }

            ++lineIndex
        }

        // Each queued entry's b is converted by the payload's p1 and written out. The first
        // IOException stops the writing and keeps whatever was already written.
        for (entry in queue) {
            try {
                base64Stream.write((payload as d5).p1(entry.b))
            }
            catch (e: IOException) {
                AdsLog.error("Error while writing hash to byteStream", e)
                break
            }
        }

        // Closing the encoder flushes its last partial group into byteStream, so
        // byteStream.toString must come after this.
        try {
            base64Stream.close()
        }
        catch (e: IOException) {
            AdsLog.error("HashManager: Unable to convert to Base64.", e)
        }

        // If the encoder close failed, this still returns whatever byteStream holds; "" is
        // returned only when this close also throws.
        try {
            byteStream.close()
            return byteStream.toString()
        }
        catch (e: IOException) {
            AdsLog.error("HashManager: Unable to convert to Base64.", e)
        }

        return ""
    }
    /**
     * Reads a number whose first byte, through its leading zero bits, tells how many bytes follow.
     * It adds the bytes consumed to the counter and returns the value with the length marker bit
     * removed.
     */
    fun readEncodedLong(input: t): Long {
        val payload = this.payload as Ql

        input.p(payload.a, 0, 1, false)

        val firstByte = payload.a[0].toInt() and 0xFF

        // A zero first byte has no marker bit; one byte is consumed, the counter is left unchanged
        // and Long.MIN_VALUE is returned.
        if (firstByte == 0) return Long.MIN_VALUE

        // 首字节中最高位1之前的0的个数即后续字节数
        var mask = 128
        var extraBytes = 0
        var totalBytes: Int

        // Example: first byte 0x40 gives one extra byte, two bytes in total, and a mask of 64. A
        // first byte of 0x81 stops at once, giving no extra bytes, a total of 1 and a value of 1.
        while (true) {
            totalBytes = extraBytes + 1

            if ((firstByte and mask) != 0) break

            mask = mask shr 1
            extraBytes = totalBytes
        }

        // Clearing the marker bit leaves the first byte's low bits as the highest bits of the
        // value.
        var value = firstByte and mask.inv()
        // The following bytes are read into positions 1 onward, and the loop below folds them in,
        // most significant byte first.
        input.p(payload.a, 1, extraBytes, false)

        var i = 0
        while (i < extraBytes) {
            i++
            value = (payload.a[i].toInt() and 0xFF) + (value shl 8)
        }

        // The counter accumulates across calls, so it tracks the total bytes consumed through this
        // holder.
        this.counter += totalBytes
        return value.toLong()
    }
    /**
     * Same format and result as readEncodedLong, but for a ParsableBytes payload and an
     * InputSource; the counter grows by the lead byte plus the extra bytes.
     */
    fun readEncodedLength(input: InputSource): Long {
        val bytes = this.payload as ParsableBytes

        input.readFully(bytes.data, 0, 1, false)

        val firstByte = bytes.data[0].toInt() and 0xFF

        if (firstByte == 0) return Long.MIN_VALUE

        // 首字节中最高位1之前的0的个数即后续字节数
        var mask = 128
        var extraBytes = 0

        // Since firstByte is non-zero here, some bit is set, so this loop ends within eight
        // shifts.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }

        var value = firstByte and mask.inv()
        input.readFully(bytes.data, 1, extraBytes, false)

        var i = 0
        while (i < extraBytes) {
            i++
            value = (bytes.data[i].toInt() and 0xFF) + (value shl 8)
        }

        this.counter = extraBytes + 1 + this.counter
        return value.toLong()
    }
    /**
     * Returns the constraint id of the first variant that matches (-1, -1) in the chosen state, or
     * the state's own constraint id if none matches. The result is -1 when there is no state, and
     * also when stateId is -1 and no variant matches.
     */
    fun findState(stateId: Int): Int {
        val notFound = -1
        val unsetSize = -1f
        val sparseStateArray = this.payload as SparseArray<LayoutState>
        var index = 0
        // A stateId of -1 means "use the first state in the set" instead of looking up a state by
        // id.
        if (-1 == stateId) {
            val state: LayoutState? = if (stateId == -1) sparseStateArray.valueAt(0) else sparseStateArray[-1]

            if (state != null) {
                while (true) {
                    val variants = state.variants
                    if (index >= variants.size) {
                        index = -1
                        break
                    }

                    // Both sizes are passed as -1, so this asks which variant accepts unset
                    // dimensions.
                    if ((variants[index] as LayoutVariant).matches(unsetSize, unsetSize)) {
                        break
                    }

                    ++index
                }

                // Unlike the lookup branch, this branch does not fall back to the state's own
                // constraint id.
                if (-1 == index) {
                    return notFound
                }
                return if (index == -1) state.constraintId else (state.variants[index] as LayoutVariant).constraintId
            }
        }
        else {
            // An id that is not in the set gets null here and falls through to -1.
            val state: LayoutState? = sparseStateArray[stateId]
            if (state != null) {
                while (true) {
                    val variants = state.variants
                    if (index >= variants.size) {
                        index = -1
                        break
                    }

                    if ((variants[index] as LayoutVariant).matches(unsetSize, unsetSize)) {
                        break
                    }

                    ++index
                }

                // If no variant matches, the state's own constraint id is returned.
                return if (index == -1) state.constraintId else (state.variants[index] as LayoutVariant).constraintId
            }
        }
        return notFound
    }
    /**
     * Writes a params object holding a firstline object whose code is the counter, followed by the
     * entries that writeMap emits for the payload map, all inside params.
     */
    override fun writeJson(writer: JsonWriter) {
        writer.name("params").beginObject()
        writer.name("firstline").beginObject()
        writer.name("code").value(this.counter.toLong())
        writer.endObject()

        JsonUtils.writeMap(writer, this.payload as Map<*, *>)

        writer.endObject()
    }
    /**
     * Kind 19 prints only the first counter characters, since the buffer may be longer than the
     * text written.
     */
    override fun toString(): String {
        if (this.type == 19) {
            val value = this.payload as CharArray
            return String(value, 0, this.counter)
        }
        return super.toString()
    }
}
