/*
 * Implements one FlowCollector whose emit behaviour is picked by the state code, so the three
 * untyped fields mean different things per state: ref holds a mutable box, target or key,
 * transform holds the operation or extra input, and collector is usually the downstream receiver.
 * Constructors fix the state for the reduce (0), drop-while (3), counting (4), context (6) and
 * preference (10) forms and pass it through otherwise. Most states compute a value and forward it
 * downstream. The Ref boxes carry state between emit calls, so one instance takes its values one
 * at a time, in upstream order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow2

import N3.A_2
import N3.M0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.edition.entity.ArticleEntityWithAssets
import app.edition.entity.AssetType
import timber.log.Timber
import app.paging.ItemFactory
import app.paging.PagingItemMapper
import app.result.ErrorResult
import app.result.LoadResult
import app.result.LoadingResult
import app.result.ResponseConverter
import app.result.ResultSource
import app.result.SuccessResult
import app.ui4.Article2
import epaper.pages.Page2
import epaper.pages.PageChange
import epaper.pages.PagesViewModel
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate

/**
 * Every secondary constructor delegates here; each branch casts the fields to the types its state
 * expects, so a constructor and state that do not match fail with ClassCastException on the first
 * emit.
 */
class FlowStage(
    @JvmField val ref: Any?,
    @JvmField val transform: Any?,
    @JvmField val collector: Any?,
    @JvmField val state: Int
) : FlowCollector<Any?> {

    /**
     * The order is swapped: the previous-value box becomes ref and the flow becomes transform.
     */
    constructor(flow: kotlinx.coroutines.flow.Flow<*>, previous: Ref.ObjectRef<Any?>, collector: FlowCollector<Any?>, state: Int) :
        this(previous, flow, collector, state)

    /**
     * Preference form for state 10: ref is the key and transform supplies the default.
     */
    constructor(collector: FlowCollector<Any?>, key: c2.f_2, defaultValue: suspend () -> Any?) :
        this(key, defaultValue, collector, 10)

    constructor(collector: FlowCollector<Any?>, ref: Any?, transform: Any?, state: Int) :
        this(ref, transform, collector, state)

    /**
     * Once matched is true, every later value passes straight through without calling the
     * predicate.
     */
    constructor(matched: Ref.BooleanRef, collector: FlowCollector<Any?>, predicate: suspend (Any?) -> Any?) :
        this(matched, predicate, collector, 3)

    /**
     * Counting form for state 4; ownershipMarker is handed to Qf.B0_2.d together with the
     * collector and the value.
     */
    constructor(count: Ref.IntRef, collector: FlowCollector<Any?>, ownershipMarker: Any?) :
        this(count, ownershipMarker, collector, 4)

    /**
     * The first value only seeds the accumulator when the box starts as A_2.a; any other starting
     * element is combined with the first value.
     */
    constructor(accumulator: Ref.ObjectRef<Any?>, operation: suspend (Any?, Any?) -> Any?, collector: FlowCollector<Any?>) :
        this(accumulator, operation, collector, 0)

    /**
     * Keeps the context and its thread-context elements, and wraps the collector in an Rf.D_2 with
     * a null second argument.
     */
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, kotlinx.coroutines.internal.threadContextElements(context), Rf.D_2(collector, null), 6)

    override suspend fun emit(value: Any?) {
        when (state) {
            0 -> {
                // The first value seeds the accumulator, later ones are reduced into it.
                val boxRef = ref as Ref.ObjectRef<Any?>
                val current = boxRef.element
                var next = value
                // Example with addition: values 1, 2, 3 on a box starting at A_2.a store and emit
                // 1, then 3, then 6.
                if (current !== A_2.a) {
                    next = (transform as suspend (Any?, Any?) -> Any?).invoke(current, value)
                }
                boxRef.element = next
                (collector as FlowCollector<Any?>).emit(boxRef.element)
            }

            1 -> {
                val boxRef = ref as Ref.ObjectRef<Any?>
                // Unlike state 0 there is no seed marker, so the first value is also combined with
                // whatever the box was created with.
                boxRef.element = (transform as suspend (Any?, Any?) -> Any?).invoke(boxRef.element, value)
                (collector as FlowCollector<Any?>).emit(boxRef.element)
            }

            2 -> {
                val boxRef = ref as Ref.ObjectRef<Any?>
                val previous = boxRef.element
                // NULL marks that nothing has passed yet, so the first value always passes, even a
                // null one. Later values pass only when not equal to the last one passed: 1, 1, 2,
                // 1 emits 1, 2, 1.
                if (previous === kotlinx.coroutines.flow.internal.NULL || previous != value) {
                    boxRef.element = value
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }

            3 -> {
                val boxRef = ref as Ref.BooleanRef
                // Example with predicate x < 3 on 1, 2, 5, 1: 1 and 2 are dropped, 5 sets the flag
                // and is emitted, and the final 1 is emitted too.
                if (boxRef.element) {
                    (collector as FlowCollector<Any?>).emit(value)
                } else {
                    // The predicate result is cast to Boolean, so any other result type throws.
                    if (!((transform as suspend (Any?) -> Any?).invoke(value) as Boolean)) {
                        boxRef.element = true
                        (collector as FlowCollector<Any?>).emit(value)
                    }
                }
            }

            4 -> {
                val boxRef = ref as Ref.IntRef
                // The count is incremented before the check, so a box starting at 0 reaches the
                // threshold on the first value.
                val count = ++boxRef.element
                if (count >= 1) {
                    // Emits the value and aborts the upstream collection.
                    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                        Qf.B0_2.d(collector as FlowCollector<Any?>, value, transform, continuation)
                        // Returning COROUTINE_SUSPENDED leaves resumption of this emit to
                        // Qf.B0_2.d through the passed continuation.
                        COROUTINE_SUSPENDED
                    }
                } else {
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }

            5 -> {
                val boxRef = ref as Ref.ObjectRef<Any?>
                // Same accumulation as state 1: the previous accumulated value and the new value
                // go into the operation, and the result is stored and emitted.
                boxRef.element = (transform as suspend (Any?, Any?) -> Any?).invoke(boxRef.element, value)
                (collector as FlowCollector<Any?>).emit(boxRef.element)
            }

            6 -> {
                // Whatever Rf.b_2.c returns is returned as is, so emit suspends only if that call
                // returns COROUTINE_SUSPENDED.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    Rf.b_2.c(ref as CoroutineContext, value, transform, collector as Rf.D_2, continuation)
                }
            }

            7 -> {
                // Maps one list of entities to a list of Article2 of the same size and order,
                // emitted as a single value.
                val entities = value as List<ArticleEntityWithAssets>
                val article2List: List<Article2> = entities.map { entity ->
                    val pictures = entity.assets.filter { asset ->
                        asset.assetType == AssetType.PIC && asset.path.isNotEmpty()
                    }
                    // Audio assets need a nonzero assetId and assetAudioProjectId; with none, both
                    // audio fields of Article2 are null.
                    val audios = entity.assets.filter { asset ->
                        asset.assetType == AssetType.AUDIO && asset.assetId != 0L && asset.assetAudioProjectId != 0
                    }
                    val article = entity.article
                    // The same date from transform is formatted again for every article; without a
                    // date the field becomes an empty string.
                    val loadDate = transform as LocalDate?
                    val formattedDate = if (loadDate != null) {
                        // The month is written out as a name in the default locale's language.
                        DateTimeFormatter.ofPattern("dd. MMMM yyyy", Locale.getDefault()).format(loadDate.toJavaLocalDate())
                    } else {
                        null
                    }
                    // The last argument is true exactly when a bookmark entity is joined to the
                    // entity.
                    Article2(
                        article.articleId,
                        entity.pageDocId,
                        article.subline,
                        article.headline,
                        article.title,
                        article.department,
                        article.body,
                        article.author,
                        formattedDate ?: "",
                        pictures.firstOrNull()?.path ?: "",
                        pictures.size,
                        audios.firstOrNull()?.assetAudioProjectId,
                        audios.firstOrNull()?.assetId,
                        entity.bookmarkEntity != null
                    )
                }
                (collector as FlowCollector<Any?>).emit(article2List)
            }

            8 -> {
                val response = value as qh.o_2
                val boxRef = ref as Ref.ObjectRef<Any?>
                val previousData = boxRef.element
                val converter = transform as ResponseConverter
                // a() values qh.p_2.e and qh.p_2.f count as Local and any qh.q_2 as Remote; any
                // other value throws before a result is built.
                val source = when (response.a()) {
                    qh.p_2.e, qh.p_2.f -> ResultSource.Local
                    is qh.q_2 -> ResultSource.Remote
                    else -> throw NoWhenBranchMatchedException()
                }
                // Loading and error results carry the previous data forward, success data is the
                // converter's transform applied to the response's a, and any other response type
                // yields null.
                val result: LoadResult? = when (response) {
                    is qh.m_2 -> LoadingResult(source, previousData)
                    is qh.k_2 -> SuccessResult(source, (converter.transform as (Any?) -> Any?).invoke(response.a))
                    is qh.l -> ErrorResult(response.a, source, previousData)
                    else -> null
                }
                // This is also stored for a null result, which clears the previous data while
                // nothing is emitted.
                boxRef.element = result?.data
                if (result != null) {
                    (collector as FlowCollector<Any?>).emit(result)
                }
            }

            9 -> {
                // The view model hears about the page change before the lookup, so it is notified
                // even for an index outside the list.
                val index = (value as Number).toInt()
                (ref as PagesViewModel).onEvent(PageChange(index))
                val page = (transform as List<Page2>).getOrNull(index)
                if (page == null) {
                    Timber.d("Page is null for index $index")
                }
                // An index outside the list only produces the debug log and emits nothing.
                if (page != null) {
                    (collector as FlowCollector<Any?>).emit(page)
                }
            }

            10 -> {
                // Falls back to the default when the preference is not stored.
                var stored = (value as c2.b_2).c(ref as c2.f_2)
                if (stored == null) {
                    // The default supplier runs again on every emit whose stored value is missing.
                    stored = (transform as suspend () -> Any?).invoke()
                }
                (collector as FlowCollector<Any?>).emit(stored)
            }

            11 -> {
                // The Unit only triggers the work: each trigger builds a new PagingItemMapper and
                // emits A_2.d applied to the stored M0_2.
                value as Unit
                val factory = transform as ItemFactory
                val mapped = A_2.d(ref as M0_2, PagingItemMapper(factory, null))
                (collector as FlowCollector<Any?>).emit(mapped)
            }

            else -> {
                // Every other state lands here: collector holds a State whose value is a
                // predicate, and the result is written into the MutableState in ref instead of
                // being emitted.
                val visible = if (value as Boolean) {
                    val predicate = (collector as State<*>).value as (Any?, Any?) -> Any?
                    val listState = transform as y.m0_2
                    // The predicate gets listState.c() and the current value of listState.d; a
                    // false input skips it and sets the flag to false.
                    predicate.invoke(listState.c(), listState.d.value) as Boolean
                } else {
                    false
                }
                (ref as MutableState<Boolean>).value = visible
            }
        }
    }
}
