/*
 * Collects top-level helpers for the news ticker app: tracing checks, focus geometry between
 * rectangles, number and Content-Type parsing, parcel copying, block doubling, and Compose screens
 * for an entry list, errors, search tabs and buttons. The only mutable state shared here is the
 * trace reflection cache (traceTagApp and isTagEnabledMethod), which the first isTraceEnabled call
 * fills below API 29. The focus helpers accept only the four View FOCUS_ directions and throw
 * IllegalArgumentException for any other value. updateAppWidgetThumbnail builds one RemoteViews
 * for a home-screen widget, wires a collection adapter and broadcast PendingIntents back to the
 * thumbnail widget provider, then pushes the result through AppWidgetManager.
 */
package app.newsticker

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.util.Log
import android.view.View
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import android.widget.RemoteViews
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect as GeometryRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat
import androidx.core.widget.RemoteViewsCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import app.components.EntryItemContent
import app.components.EntryRow
import app.components.RefreshButtonLabel
import app.components.RemovableItem
import app.components.RemoveEntryAction
import app.components.SecondarySearchResults
import app.components.rememberRemovableItemState
import app.editions.EditionItem
import app.editions.Entry
import app.errors.ErrorType
import app.itemlist.ItemListViewModel
import app.itemlist.Loading
import app.epaper.Success
import app.layout.SimpleLayoutMeasurePolicy
import app.search.PrimarySearchResults
import app.ui.compose.ComposeUtils
import app.util.Http2Stream
import app.widgets.bindNewsItem
import de.dorvonor.oneplatform.features.widgets.NewstickerThumbnailAppWidgetProvider
import de.dorvonor.oneplatform.features.widgets.data.NewsItemData
import io.ktor.http.BadContentTypeFormatException
import io.ktor.http.ContentType
import io.ktor.http.parseHeaderValue
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.CharsetDecoder
import java.util.Locale
import kotlin.jvm.internal.TypeReference
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate
import kotlinx.io.InternalIoApi
import kotlinx.io.Source
import kotlinx.io.readByteArray
import kotlinx.io.readString
import timber.log.Timber

/** Tag helper for reflective trace calls. */
@JvmField
var traceTagApp = 0L

/** Helper method for reflective calling trace methods. */
@JvmField
var isTagEnabledMethod: Method? = null

@JvmField
var appTracingMethod: Method? = null

@JvmField
var traceSectionMethod: Method? = null

/**
 * Converts a drawable into a ColorStateList when it holds plain color data. A ColorDrawable
 * becomes a single-color list. ColorStateListDrawable exists only from API 29, so the SDK check
 * has to come before the type check. Every other drawable, such as a bitmap, yields null.
 */
fun Drawable.toColorStateList(): ColorStateList? {
    return when {
        this is ColorDrawable -> {
            ColorStateList.valueOf(color)
        }
        Build.VERSION.SDK_INT >= 29 && this is ColorStateListDrawable -> {
            colorStateList
        }
        else -> {
            null
        }
    }
}

/**
 * Returns the name given by the [Navigator.Name] annotation of [clazz] and caches it.
 *
 * @throws IllegalArgumentException if the annotation is missing or empty
 */
fun getNavigatorName(clazz: Class<*>): String {
    // NavigatorProvider.annotationNames is a cache shared with the navigation library. Only
    // non-empty names are stored in it, so a class without the annotation is looked up again on
    // every call and throws each time.
    val cache = NavigatorProvider.annotationNames
    var name = cache[clazz]
    if (name == null) {
        name = clazz.getAnnotation(Navigator.Name::class.java)?.value
        require(!name.isNullOrEmpty()) { "No @Navigator.Name annotation found for " + clazz.simpleName }
        cache[clazz] = name
    }
    return name
}

/**
 * @throws RuntimeException on InvocationTargetError's cause as necessary
 */
fun logReflectionError(name: String, e: Exception) {
    // Invocation failures carry the real error as their cause. A RuntimeException cause is
    // rethrown unchanged. Any other cause, including a checked exception or an Error, is wrapped
    // in a new RuntimeException. All other reflection failures, such as a missing method, are only
    // logged at verbose level, so the caller falls through to its default.
    if (e is InvocationTargetException) {
        val cause = e.cause
        if (cause is RuntimeException) {
            throw cause
        }
        throw RuntimeException(cause)
    } else {
        Log.v("Trace", "Unable to call $name via reflection", e)
    }
}

suspend fun Http2Stream.prefetchThumbnails(
    editionItems: List<EditionItem>
) {
    // Thumbnails are collected from all items and prefetched before any preview. Previews are
    // flattened across items, so an item with no previews adds nothing to that list.
    val thumbnails = editionItems.map { it.thumbnail }
    val previews = editionItems.flatMap { it.previews }
    prefetchAll(thumbnails)
    prefetchPreviews(previews)
}

suspend fun Http2Stream.deleteEdition(editionId: Long) {
    // Thumbnails for the edition are deleted first, and previews after that call returns.
    deleteThumbnails(editionId)
    deletePreviews(editionId)
}

/**
 * Wraps the type reference in an invariant projection, the form used for a plain type argument
 * with no in or out variance.
 */
fun of(d: TypeReference): KTypeProjection = KTypeProjection(KVariance.INVARIANT, d)

fun isInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
    // Checks that dest lies strictly farther along direction than source, allowing overlap on the
    // near side. For FOCUS_LEFT with source 100..200 and dest 50..150, dest.right 150 <
    // source.right 200 and dest.left 50 < source.left 100, so the result is true. A dest of
    // 100..200 fails because the left edges are equal.
    return when (direction) {
        FOCUS_LEFT -> (source.right > dest.right || source.left >= dest.right) &&
            source.left > dest.left
        FOCUS_RIGHT -> (source.left < dest.left || source.right <= dest.left) &&
            source.right < dest.right
        FOCUS_UP -> (source.bottom > dest.bottom || source.top >= dest.bottom) &&
            source.top > dest.top
        FOCUS_DOWN -> (source.top < dest.top || source.bottom <= dest.top) &&
            source.bottom < dest.bottom
        else -> throw IllegalArgumentException(
            "direction must be one of " +
                "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
        )
    }
}

fun isTraceEnabled(): Boolean {
    // From API 29 the public Trace.isEnabled answers directly. Below that, the hidden
    // TRACE_TAG_APP field and the isTagEnabled method are looked up once by reflection and cached
    // in the shared fields.
    if (Build.VERSION.SDK_INT >= 29) {
        return Trace.isEnabled()
    }
    try {
        // The cache is keyed on the method only. traceTagApp is assigned first, so it holds its
        // value whenever the method is set.
        if (isTagEnabledMethod == null) {
            traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            isTagEnabledMethod = Trace::class.java.getMethod(
                "isTagEnabled",
                java.lang.Long.TYPE
            )
        }
        return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
    } catch (e: Exception) {
        // If isTagEnabled itself threw, logReflectionError rethrows and this function does not
        // return. Lookup failures are only logged and end in false.
        logReflectionError("isTagEnabled", e)
    }
    return false
}

/**
 * Returns the distance from [source] to [dest] along [direction], or 0 if [dest] does not lie
 * beyond [source] in that direction.
 */
fun getDistanceInDirection(direction: Int, source: Rect, dest: Rect): Int {
    // The axes are chosen so that sourceAxis minus destAxis is the gap from the edge of source to
    // the near edge of dest. For FOCUS_RIGHT with source.right 100 and dest.left 130, the gap is
    // 130 - 100 = 30.
    val sourceAxis: Int
    val destAxis: Int
    when (direction) {
        FOCUS_LEFT -> {
            sourceAxis = source.left
            destAxis = dest.right
        }
        FOCUS_RIGHT -> {
            sourceAxis = dest.left
            destAxis = source.right
        }
        FOCUS_UP -> {
            sourceAxis = source.top
            destAxis = dest.bottom
        }
        FOCUS_DOWN -> {
            sourceAxis = dest.top
            destAxis = source.bottom
        }
        else -> throw IllegalArgumentException("direction must be one of " +
            "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
    // An overlap or a dest behind source gives a negative gap, which is clamped to 0. For example,
    // source.right 100 and dest.left 80 give 0.
    return maxOf(0, sourceAxis - destAxis)
}

fun fixParcelableForApi21(parcelable: Parcelable): Parcelable {
    // Other API levels, and any other Parcelable type on 21 and 22, are returned as they are.
    if (Build.VERSION.SDK_INT in 21..22) {
        // Media items and descriptions are rebuilt from their fields on API levels 21 and 22.
        if (parcelable is MediaItem) {
            val itemParcelable = parcelable
            val description = itemParcelable.description
            // The builder copies every field of the description one by one, so the new MediaItem
            // keeps the original flags and content but carries a freshly built description object.
            val mediaDescriptionBuilder = MediaDescriptionCompat.Builder()
            mediaDescriptionBuilder.setMediaId(description.mediaId).apply {
                setTitle(description.title)
                setSubtitle(description.subtitle)
                setDescription(description.description)
                setIconBitmap(description.iconBitmap)
                setIconUri(description.iconUri)
                setExtras(description.extras)
                setMediaUri(description.mediaUri)
            }
            return MediaItem(
                mediaDescriptionBuilder.build(),
                itemParcelable.flags
            ) as Parcelable

        } else if (parcelable is MediaDescriptionCompat) {
            // A bare description is rebuilt the same way, with no item wrapper around it.
            val descriptionParcelable = parcelable
            val mediaDescriptionBuilder = MediaDescriptionCompat.Builder()
            mediaDescriptionBuilder.setMediaId(descriptionParcelable.mediaId).apply {
                setTitle(descriptionParcelable.title)
                setSubtitle(descriptionParcelable.subtitle)
                setDescription(descriptionParcelable.description)
                setIconBitmap(descriptionParcelable.iconBitmap)
                setIconUri(descriptionParcelable.iconUri)
                setExtras(descriptionParcelable.extras)
                setMediaUri(descriptionParcelable.mediaUri)
            }
            return mediaDescriptionBuilder.build() as Parcelable
        }
    }
    return parcelable
}

/**
 * Returns the distance from the source to the destination along the axis perpendicular to
 * [direction].
 * For example, for [FOCUS_LEFT], this method returns the absolute difference between the
 * vertical center of the source and the vertical center of the destination.
 */
fun getCenterDistance(direction: Int, source: Rect, dest: Rect): Int {
    // The integer centers use height() / 2 and width() / 2, which truncate. For FOCUS_LEFT with
    // source top 0 and height 10 (center 5) and dest top 20 and height 5 (center 22), the result
    // is |5 - 22| = 17.
    when (direction) {
        FOCUS_LEFT, FOCUS_RIGHT -> {
            val sourceCentre = source.top + source.height() / 2
            val destCenter = dest.top + dest.height() / 2
            return abs(sourceCentre - destCenter)
        }
        FOCUS_UP, FOCUS_DOWN -> {
            val sourceCentre = source.left + source.width() / 2
            val destCenter = dest.left + dest.width() / 2
            return abs(sourceCentre - destCenter)
        }
        else -> throw IllegalArgumentException("direction must be one of " +
            "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
    }
}

/**
 * Parses a Content-Type header value like `text/xml` or `application/json` into a [ContentType].
 */
fun parseContentType(header: String): ContentType {
    // A blank header is treated as "any type" rather than rejected.
    if (header.isBlank()) return ContentType.Any

    // When the header lists several comma-separated values, only the last parsed value is used.
    val value = parseHeaderValue(header).last()

    // A value without a slash is accepted only when it is exactly "*" after trimming, which maps
    // to ContentType.Any. For example, "text" throws.
    val slash = value.value.indexOf('/')
    if (slash == -1) {
        if (value.value.trim().toString() != "*") {
            throw BadContentTypeFormatException("Bad Content-Type format: $header")
        }
        return ContentType.Any
    }

    // "text/html; charset=utf-8" yields type "text", subtype "html", and the charset kept in
    // value.params. "/html" throws because the type is empty, and "text/" throws because the
    // subtype is empty.
    val contentType = value.value.substring(0, slash).trim()
    if (contentType.isEmpty()) throw BadContentTypeFormatException("Bad Content-Type format: $header")

    val contentSubtype = value.value.substring(slash + 1).trim()

    // Spaces inside either part, as in "text /x y", and a second slash, as in "a/b/c", are both
    // rejected.
    if (' ' in contentType || ' ' in contentSubtype) {
        throw BadContentTypeFormatException("Bad Content-Type format: $header")
    }
    if (contentSubtype.isEmpty() || '/' in contentSubtype) {
        throw BadContentTypeFormatException("Bad Content-Type format: $header")
    }

    return ContentType(contentType, contentSubtype, value.params)
}

/**
 * NaN has no integer value, so it throws. Values past the Int range saturate; for example, 3.5e9
 * gives Int.MAX_VALUE and -3.5e9 gives Int.MIN_VALUE.
 */
fun roundDoubleToInt(floatVal: Double): Int = when {
    floatVal.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
    floatVal > Int.MAX_VALUE -> Int.MAX_VALUE
    floatVal < Int.MIN_VALUE -> Int.MIN_VALUE
    else -> floatVal.roundToInt()
}

fun roundFloatToInt(a: Float): Int = when {
    a.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
    else -> a.roundToInt()
}

/**
 * Math.round on each float edge rounds half up. An edge at 2.5 becomes 3, and one at -2.5 becomes
 * -2.
 */
fun GeometryRect.toRoundedIntRect(): IntRect {
    return IntRect(
        Math.round(left),
        Math.round(top),
        Math.round(right),
        Math.round(bottom)
    )
}

fun roundDoubleToLong(a: Double): Long = when {
    a.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
    else -> a.roundToLong()
}

/**
 * Fills in row and column item info for a selectable child of a selectable group, so accessibility
 * services can announce positions such as "2 of 3".
 */
fun AccessibilityNodeInfoCompat.sendCollectionInfo(node: SemanticsNode) {
    // Nodes carrying their own collection item info are not expected here.
    if (node.config.getOrNull(SemanticsProperties.CollectionItemInfo) != null) {
        throw ClassCastException()
    }
    // A root node has no parent and gets no collection info.
    val parent = node.parent ?: return
    if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
        // Collections with an unknown row or column count are left alone.
        val collectionInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
        if (collectionInfo != null && (collectionInfo.rowCount < 0 || collectionInfo.columnCount < 0)) {
            return
        }
        // Only nodes that expose a Selected state take part. A node without one leaves the item
        // info untouched.
        if (!node.config.contains(SemanticsProperties.Selected)) return

        // Every selectable sibling, the node itself included, is collected. itemIndex counts those
        // placed before the node by layout place order. With three tabs and the node placed third,
        // itemIndex is 2.
        val selectableSiblings = ArrayList<SemanticsNode>()
        var itemIndex = 0
        val children = parent.getChildren(includeReplacedSemantics = true)
        for (i in 0 until children.size) {
            val sibling = children[i]
            if (sibling.config.contains(SemanticsProperties.Selected)) {
                selectableSiblings.add(sibling)
                if (sibling.layoutNode.placeOrder < node.layoutNode.placeOrder) {
                    itemIndex++
                }
            }
        }
        if (selectableSiblings.isNotEmpty()) {
            // The layout axis decides where the index goes. Horizontal items give row 0 and column
            // itemIndex, and vertical items give row itemIndex and column 0. Each item spans one
            // row and one column and is never marked as a heading.
            val horizontal = isHorizontallyStacked(selectableSiblings)
            val rowIndex = if (horizontal) 0 else itemIndex
            val columnIndex = if (horizontal) itemIndex else 0
            val selected = node.config.getOrElse(SemanticsProperties.Selected) { false }
            setCollectionItemInfo(
                CollectionItemInfoCompat.obtain(rowIndex, 1, columnIndex, 1, false, selected)
            )
        }
    }
}

/** Returns true if the summed horizontal gaps between the item centers exceed the vertical ones. */
fun isHorizontallyStacked(items: ArrayList<SemanticsNode>): Boolean {
    // Zero or one item is treated as horizontal.
    if (items.size < 2) return true
    // Each delta is the absolute center-to-center gap between neighbors in the given list order.
    // Centers (0,0), (100,5) and (200,0) give deltas (100,5) and (100,5), which sum to (200,10),
    // so the result is true. Ties count as vertical.
    val deltas = items.zipWithNext { previous, current ->
        Offset(
            abs(previous.boundsInRoot.center.x - current.boundsInRoot.center.x),
            abs(previous.boundsInRoot.center.y - current.boundsInRoot.center.y)
        )
    }
    val total = if (deltas.size == 1) deltas.first() else deltas.reduce { sum, delta -> sum + delta }
    return total.y < total.x
}

fun isSameValue(i1: Int, i2: Int): Boolean = i1 == i2

fun isSameIndex(i1: Int, i2: Int): Boolean = i1 == i2

/**
 * clip defaults to true only when there is elevation. With zero elevation and no clip, the same
 * modifier is returned, so no graphics layer is added.
 */
fun Modifier.shadow(
    elevation: Dp,
    shape: Shape = RectangleShape,
    clip: Boolean = elevation > 0.dp
) = if (elevation > 0.dp || clip) {
    // The default shadow color is passed as both the ambient and the spot color.
    this.then(
        ShadowGraphicsLayerElement(
            elevation,
            shape,
            clip,
            DefaultShadowColor,
            DefaultShadowColor
        )
    )
} else {
    this
}

/**
 * Locale.US keeps the decimal separator a dot in every locale. Alpha is scaled to 0..1 with three
 * decimals; for example, 0x80FF0000 gives "rgba(255,0,0,0.502)" because 128 / 255 ≈ 0.50196.
 */
fun toCssRgba(color: Int): String {
    return String.format(
        Locale.US,
        "rgba(%d,%d,%d,%.3f)",
        android.graphics.Color.red(color),
        android.graphics.Color.green(color),
        android.graphics.Color.blue(color),
        android.graphics.Color.alpha(color) / 255.0
    )
}

/**
 * Parse an [UInt] number from this [String].
 * The string must consist of decimal digits optionally prefixed with the `+` sign.
 *
 * @returns the parsed [UInt] number if this string is not blank and contains a valid representation of a number,
 * or `null` otherwise.
 */
fun String.toUIntOrNull(): UInt? {
    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    // Any character below '0' is either a lone leading '+' or an error. A bare "+" and "-5" both
    // return null.
    if (firstChar < '0') { // Possible leading "+".
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    // limitBeforeMul starts at this value as a first threshold. When result first exceeds it, the
    // limit is tightened once to UInt.MAX_VALUE / 10. Going over the tightened limit means the
    // next multiply by 10 would overflow, so the parse returns null.
    val limitForMaxRadix = 119304647u
    var limitBeforeMul = limitForMaxRadix

    var result: UInt = 0u
    for (index in start until length) {
        // Character.digit with radix 10 also accepts non-ASCII decimal digits. Letters and spaces
        // give -1 and make the whole parse fail.
        val digit = Character.digit(this[index].code, 10)
        if (digit < 0) return null

        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = UInt.MAX_VALUE / 10u
            if (result > limitBeforeMul) return null
        }

        // This catches overflow from the final added digit, which the limit check cannot see.
        // "4294967295" parses to UInt.MAX_VALUE. For "4294967296", 429496729 * 10 + 6 wraps to 0,
        // which is below 4294967290, so the result is null.
        val beforeAdding = result * 10u
        result = beforeAdding + digit.toUInt()
        if (result < beforeAdding) return null
    }
    return result
}

/**
 * Parse an [ULong] number from this [String].
 * The string must consist of decimal digits optionally prefixed with the `+` sign.
 *
 * @returns the parsed [ULong] number if this string is not blank and contains a valid representation of a number,
 * or `null` otherwise.
 */
fun String.toULongOrNull(): ULong? {
    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    // Same sign rule as toUIntOrNull: only one leading '+' is allowed, and it must be followed by
    // at least one character.
    if (firstChar < '0') { // Possible leading "+".
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    // Same two-stage limit as toUIntOrNull: this starting threshold is replaced once by
    // ULong.MAX_VALUE / 10 after the first time result exceeds it. Exceeding that tightened limit
    // returns null before multiplying.
    val limitForMaxRadix = 512409557603043100uL
    var limitBeforeMul = limitForMaxRadix

    var result: ULong = 0uL
    for (index in start until length) {
        val digit = Character.digit(this[index].code, 10)
        if (digit < 0) return null

        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = ULong.MAX_VALUE / 10uL
            if (result > limitBeforeMul) return null
        }

        // A wrap on the last addition shows up as a result smaller than beforeAdding. For example,
        // "18446744073709551616" returns null, while "18446744073709551615" gives ULong.MAX_VALUE.
        val beforeAdding = result * 10uL
        result = beforeAdding + digit.toUInt().toULong()
        if (result < beforeAdding) return null
    }
    return result
}

/**
 * Truncates this string to at most 127 characters.
 */
@Suppress("MagicNumber")
fun String.truncateToMaxLength() = if (this.length > 127) this.substring(0, 127) else this

fun intRectOf(offset: IntOffset, size: IntSize): IntRect {
    // The rectangle is anchored at offset with exclusive right and bottom edges. An offset (10,20)
    // with size 30x40 gives IntRect(10, 20, 40, 60).
    return IntRect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)
}

/**
 * A null offset is never contained. The offset is rounded to whole pixels first, and the test is
 * half-open, so right and bottom are excluded. For example, (9.6, 0) rounds to (10, 0), which lies
 * outside a rect whose right edge is 10.
 */
fun containsOffset(rect: IntRect, offset: Offset?): Boolean {
    if (offset != null) {
        val point = offset.round()
        if (point.x >= rect.left && point.x < rect.right && point.y >= rect.top && point.y < rect.bottom) {
            return true
        }
    }
    return false
}

/** Copies [parcelable] by writing it to a parcel and reading it back with [creator]. */
fun copyParcelable(parcelable: Parcelable?, creator: Parcelable.Creator<*>): Parcelable? {
    if (parcelable == null) return null
    // Both the input and the read-back copy go through the API 21/22 media rebuild, so either side
    // can be a freshly built object.
    val fixed = fixParcelableForApi21(parcelable)
    val parcel = Parcel.obtain()
    try {
        fixed.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so it is rewound before the creator
        // reads. Without this, createFromParcel would read past the written bytes.
        parcel.setDataPosition(0)
        return fixParcelableForApi21(creator.createFromParcel(parcel) as Parcelable)
    } finally {
        // The parcel goes back to the pool even when writing or reading throws.
        parcel.recycle()
    }
}

/** Doubles a 16-byte block in GF(2^128), shifting left by one bit and reducing with 0x87. */
fun dbl(value: ByteArray): ByteArray {
    require(value.size == 16) { "value must be a block." }
    val res = ByteArray(16)
    for (i in 0 until 16) {
        // Shifts each byte left by one bit in big-endian order, and pulls in the top bit of the
        // following byte as its new low bit. The last byte has no following byte and receives 0.
        res[i] = ((value[i].toInt() shl 1) and 0xfe).toByte()
        if (i < 15) {
            res[i] = (res[i].toInt() or ((value[i + 1].toInt() shr 7) and 1)).toByte()
        }
    }
    // value[0] is sign-extended, so shr 7 yields -1 when the top bit is set and 0 otherwise.
    // Masking with 0x87 therefore XORs in 0x87 only when a bit was shifted out of the block, with
    // no branch.
    res[15] = (res[15].toInt() xor ((value[0].toInt() shr 7) and 0x87)).toByte()
    return res
}

@OptIn(InternalIoApi::class)
fun CharsetDecoder.decode(input: Source, max: Int): String {
    // Up to max bytes are buffered, and both branches read at most that many bytes.
    input.request(max.toLong())
    // If the source ends early, count is what is actually buffered. With max 10 and only 4 bytes
    // available, exactly 4 bytes are read.
    val count = minOf(max.toLong(), input.buffer.size)
    val builder = StringBuilder(count.toInt())
    val charset = charset()
    // UTF-8 is decoded by readString. Any other charset reads the counted bytes into an array
    // and decodes them with that charset.
    if (charset == Charsets.UTF_8) {
        builder.append(input.readString(count))
    } else {
        builder.append(String(input.readByteArray(count.toInt()), charset()))
    }
    return builder.toString()
}

suspend fun DataStore<Preferences>.fetchWithConfig(
    transform: suspend (MutablePreferences) -> Unit
): Preferences {
    // updateData runs the transform on a mutable copy of the current preferences and persists the
    // result as one read-modify-write. It returns the stored preferences as they are after the
    // change. An exception from transform leaves the stored data unchanged.
    return updateData { it.toMutablePreferences().apply { transform(this) } }
}

@Composable
fun EntryItem(
    entry: Entry,
    subtitle: String,
    date: LocalDate,
    onClick: () -> Unit,
    onRemove: () -> Unit
) {
    // Without a title, the first 30 words of the text are shown instead.
    val title = entry.title.ifEmpty {
        entry.text.split(" ").take(30).joinToString(" ") + "..."
    }
    // The row can be swiped or removed through RemovableItem. Its content opens the entry on
    // click, and the remove action calls onRemove.
    RemovableItem(
        rememberRemovableItemState(),
        { EntryItemContent(entry, onClick, title, date, subtitle) },
        null,
        false,
        null,
        { RemoveEntryAction(onRemove) }
    )
}

@Composable
fun ItemListContent(
    entries: ImmutableList<Entry>,
    onEntryClick: (Entry, String, LocalDate) -> Unit,
    onRemoveEntry: (Entry) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // An empty list shows the empty-state message instead of a header with a zero count.
        if (entries.size > 0) {
            ItemList(entries, onEntryClick, onRemoveEntry)
        } else {
            ItemListEmpty()
        }
    }
}

@Composable
fun ItemList(
    entries: ImmutableList<Entry>,
    onEntryClick: (Entry, String, LocalDate) -> Unit,
    onRemoveEntry: (Entry) -> Unit
) {
    Column {
        // The header string resource takes the entry count as its format argument.
        Text(
            text = stringResource(2132017392, entries.size),
            modifier = Modifier.fillMaxWidth().padding(top = 40.dp, bottom = 6.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = rememberLazyListState()
        ) {
            // Each entry gets its own row, which receives both callbacks.
            items(entries) { entry -> EntryRow(entry, onEntryClick, onRemoveEntry) }
        }
    }
}

@Composable
fun BottomDivider(modifier: Modifier) {
    // fillMaxSize with bottom arrangement pins the 2dp divider 8dp above the bottom of whatever
    // area the caller gives it.
    Column(
        modifier = modifier.fillMaxSize().padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Bottom
    ) {
        HorizontalDivider(thickness = 2.dp, color = colorResource(2131099716))
    }
}

@Composable
fun ItemListScreen(viewModel: ItemListViewModel) {
    // Collecting the StateFlow recomposes this screen on every new UI state, switching between the
    // spinner and the list.
    val uiState = viewModel.uiState.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        when (val state = uiState.value) {
            Loading -> ItemListLoading()
            is Success -> ItemListContent(state.entries, viewModel::onEntryClick, viewModel::onRemoveEntry)
        }
    }
}

@Composable
fun TabTitle(title: String, selected: Boolean) {
    Text(
        text = title,
        color = colorResource(if (selected) 2131099716 else 2131100530),
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.titleSmall
    )
}

@Composable
fun ErrorContent(modifier: Modifier, errorType: ErrorType, onRefresh: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxSize()
            .clickable(onClick = {})
            .background(colorResource(2131100527), RectangleShape)
    ) {
        Column(
            modifier = Modifier.padding(16.dp).padding(top = 8.dp).weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Titles and messages are chosen by ordinal, and only ordinals 0 and 1 have resources.
            // Any further ErrorType value throws NoWhenBranchMatchedException while composing.
            val titleRes = when (errorType.ordinal) {
                0 -> 2132017457
                1 -> 2132017459
                else -> throw NoWhenBranchMatchedException()
            }
            Text(
                text = stringResource(titleRes),
                style = MaterialTheme.typography.displayLarge
            )
            val messageRes = when (errorType.ordinal) {
                0 -> 2132017456
                1 -> 2132017458
                else -> throw NoWhenBranchMatchedException()
            }
            Text(
                text = stringResource(messageRes),
                style = MaterialTheme.typography.titleSmall
            )
            // Only the Offline error offers a refresh button. Other errors show the text and image
            // alone.
            if (errorType == ErrorType.Offline) {
                Button(
                    onClick = { onRefresh() },
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    RefreshButtonLabel()
                }
            }
        }
        // The illustration takes the same weight as the text column, so each gets half the row
        // width.
        Box(modifier = Modifier.weight(1f).padding(24.dp)) {
            Image(
                painter = painterResource(2131231086),
                contentDescription = stringResource(2132017454),
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
fun ItemListLoading() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = colorResource(2131099716))
    }
}

@Composable
fun ItemListEmpty() {
    // Centers a 48dp circled icon, a 12dp gap and the message, both vertically and horizontally.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(48.dp).border(1.dp, colorResource(2131100472), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(2131230998),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(2131099716)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(2132017393),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(2131100522),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    title: String,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit,
    onNavigateBack: () -> Unit
) {
    // The back arrow is auto-mirrored, so it points the other way in right-to-left layouts. It has
    // no content description, and the arrow calls onNavigateBack when tapped.
    TopAppBar(
        title = { Text(title) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(2131100544))
    )
}

@Composable
fun SearchTabs(searchQueryFlow: StateFlow<String>) {
    // The selected tab index survives recomposition but not configuration changes, and it starts
    // at the first tab.
    var selectedTab by remember { mutableIntStateOf(0) }
    val tabs = listOf(stringResource(2132017806), stringResource(2132017791))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(2131099814), RectangleShape)
            .padding(top = 4.dp)
    ) {
        // The indicator is positioned from the tab positions at the selected index. The default
        // divider is replaced by an empty one.
        TabRow(
            selectedTabIndex = selectedTab,
            containerColor = colorResource(2131099814),
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(tabPositions[selectedTab]))
            },
            divider = {},
            tabs = {
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = selectedTab == index,
                        onClick = { selectedTab = index },
                        text = { TabTitle(title, selectedTab == index) }
                    )
                }
            }
        )
        // Index 0 shows the primary results and index 1 the secondary results. Both read the same
        // query flow.
        when (selectedTab) {
            0 -> PrimarySearchResults(searchQueryFlow)
            1 -> SecondarySearchResults(searchQueryFlow)
        }
    }
}

@Composable
fun ProvideContentColorTextStyle(
    contentColor: Color,
    textStyle: TextStyle,
    content: @Composable () -> Unit
) {
    // Merging onto the current style lets fields that textStyle leaves unspecified keep their
    // inherited values.
    val mergedStyle = LocalTextStyle.current.merge(textStyle)
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalTextStyle provides mergedStyle,
        content = content
    )
}

@Composable
fun PillButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // A fully rounded outlined button with a transparent fill, a 1dp border, and 20dp horizontal
    // and 4dp vertical padding around the label.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        border = BorderStroke(1.dp, colorResource(2131099783)),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorResource(2131099784)
        ),
        contentPadding = PaddingValues(20.dp, 4.dp, 20.dp, 4.dp)
    ) {
        Text(text)
    }
}

@Composable
fun SimpleLayout(modifier: Modifier, content: @Composable () -> Unit) {
    // Measurement and placement of the children are left entirely to SimpleLayoutMeasurePolicy.
    Layout(content = content, modifier = modifier, measurePolicy = SimpleLayoutMeasurePolicy)
}

fun updateAppWidgetThumbnail(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    newsItems: List<NewsItemData>?,
    isFirstPage: Boolean,
    intentBackState: Boolean = true,
    previewLayout: RemoteViews = RemoteViews(context.packageName, R.layout.thumbnail_app_widget)
) {
    val rv = previewLayout
    val grid = RemoteViewsCompat.RemoteCollectionItems.Builder()

    // Only one of the three roots is visible at a time. On the first page with null items the
    // progress bar shows. On a later page with null items the offline view shows. Once items
    // exist, the container and the flipper show, even for an empty list.
    rv.setViewVisibility(R.id.progress_bar_root, if(isFirstPage && newsItems==null) View.VISIBLE else View.GONE)
    rv.setViewVisibility(R.id.offline_root, if(!isFirstPage && newsItems==null) View.VISIBLE else View.GONE)
    rv.setViewVisibility(R.id.container, if(newsItems!=null) View.VISIBLE else View.GONE)

    rv.setViewVisibility(R.id.preview_flipper, if(newsItems!=null) View.VISIBLE else View.GONE)

    Timber.d("updateAppWidgetThumbnail. appWidgetId: ${appWidgetId}, news: $newsItems")

    // One item view per news entry.
    newsItems?.forEachIndexed { pos, item ->
        val i = RemoteViews(context.packageName, R.layout.thumbnail_app_widget_preview)
        // Each preview view is bound through bindNewsItem in thumbnail mode and keyed by its list
        // position as a stable id.
        bindNewsItem(item, context, i, ComposeUtils.THUMBNAIL)
        grid.addItem(pos.toLong(), i)
    }

    // The built collection becomes the flipper's adapter for this widget id. A null list installs
    // an empty collection.
    RemoteViewsCompat.setRemoteAdapter(context, rv, appWidgetId, R.id.preview_flipper, grid.build())

    // FLAG_MUTABLE is available from API 31. On older levels no mutability flag is set.
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Collection item clicks fill extras into this template, so from API 31 the template has
        // to be mutable for the fill-in to take effect.
        PendingIntent.FLAG_MUTABLE
    } else {
        0
    }
    val intentTemplate = Intent(
        context,
        NewstickerThumbnailAppWidgetProvider::class.java
    )
    intentTemplate.setAction("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.CLICK_ACTION")
    intentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // PendingIntent matching ignores extras. Copying the whole intent, widget id included, into
    // its data URI keeps the PendingIntents for different widgets apart, even though they all
    // share request code 1.
    intentTemplate.data = Uri.parse(intentTemplate.toUri(Intent.URI_INTENT_SCHEME))

    val pendingIntentTemplate = PendingIntent.getBroadcast(context, 1, intentTemplate,
        flags or PendingIntent.FLAG_UPDATE_CURRENT)
    rv.setPendingIntentTemplate(R.id.preview_flipper, pendingIntentTemplate)

    // setEnabled is invoked by name on the next-page button, so intentBackState turns the button
    // on or off.
    rv.setBoolean(R.id.next_page_button, "setEnabled", intentBackState)

    // These button intents need no fill-in, so from API 31 they are created immutable.
    val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_IMMUTABLE
    } else {
        0
    }

    val intent = Intent(
        context,
        NewstickerThumbnailAppWidgetProvider::class.java
    )
    intent.setAction("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_UPDATE_THUMBNAIL")
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
    val pendingIntent =
        PendingIntent.getBroadcast(
            context,
            1, intent,
            pendingFlags or PendingIntent.FLAG_UPDATE_CURRENT
        )

    rv.setOnClickPendingIntent(R.id.next_page_button, pendingIntent)

    // Built from the same intent with the same flags, so the refresh button sends the same update
    // broadcast as the next-page button.
    val freshPendingIntent = PendingIntent.getBroadcast(
        context,
        1, intent,
        pendingFlags or PendingIntent.FLAG_UPDATE_CURRENT)

    rv.setOnClickPendingIntent(R.id.refresh_button, freshPendingIntent)

    val intent3 = Intent(
        context,
        NewstickerThumbnailAppWidgetProvider::class.java
    )
    intent3.setAction("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_THUMBNAIL_BACK")
    intent3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    intent3.data = Uri.parse(intent3.toUri(Intent.URI_INTENT_SCHEME))
    val backPendingIntent =
        PendingIntent.getBroadcast(
            context,
            1, intent3,
            pendingFlags or PendingIntent.FLAG_UPDATE_CURRENT
        )
    rv.setOnClickPendingIntent(R.id.back_page_button, backPendingIntent)

    val intent4 = Intent(
        context,
        NewstickerThumbnailAppWidgetProvider::class.java
    )
    intent4.setAction("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_THUMBNAIL_FORWARD")
    intent4.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    intent4.data = Uri.parse(intent4.toUri(Intent.URI_INTENT_SCHEME))
    val forwardPendingIntent =
        PendingIntent.getBroadcast(
            context,
            1, intent4,
            pendingFlags or PendingIntent.FLAG_UPDATE_CURRENT
        )
    rv.setOnClickPendingIntent(R.id.forward_page_button, forwardPendingIntent)

    // All three offline views send the same offline-click broadcast, so a tap anywhere on the
    // offline message triggers it.
    intArrayOf(R.id.offline_image, R.id.offline_title, R.id.offline_content).forEach { resId ->
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            0
        }

        val intent = Intent(
            context,
            NewstickerThumbnailAppWidgetProvider::class.java
        )
        intent.setAction("de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_CLICK_OFFLINE")
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            1,
            intent,
            flags or PendingIntent.FLAG_UPDATE_CURRENT
        )
        rv.setOnClickPendingIntent(resId, pendingIntent)
    }

    // Nothing reaches the home screen until this call. The widget with this id gets the full set
    // of views, replacing its previous ones.
    appWidgetManager.updateAppWidget(appWidgetId, rv)
}
