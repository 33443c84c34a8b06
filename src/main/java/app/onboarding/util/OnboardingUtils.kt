@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.onboarding.util

import alphas.AlphaLayer
import android.content.Context
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteConstraintException
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import android.view.View
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import animation.Animations
import asyncimage.AsyncImages
import com.google.android.gms.internal.ads.u5_2
import com.google.android.gms.internal.ads.zp
import compat.CompatKit
import kotlinx.coroutines.internal.ScopeCoroutine
import datefmt.FormatBuilder
import datestruct.AlternativesStructure
import datestruct.CombinedStructure
import datestruct.ConcatStructure
import datestruct.ConstantStructure
import datestruct.OptionalStructure
import de.dorvonor.oneplatform.features.onboarding.data.model.BulletPoint
import de.dorvonor.oneplatform.features.onboarding.data.model.Editor
import de.dorvonor.oneplatform.features.onboarding.data.model.Intro
import density.ScreenDensity
import density.TextUnits
import extras.ViewModelExtras
import fonts.FontResolver
import fonts.FontWeightHelper
import fonts.PlatformFontLoader
import fonts.WeightAdjustingLoader
import kotlinx.collections.immutable.toImmutableList
import graphics.BlendFilters
import graphics.ColorConstants
import graphics.ColorKit
import graphics.TintFilter
import hexcodec.HexDigits
import http.ParamTable
import http.ParamTableImpl
import http.UrlCodec
import http.ValueTable
import httpcharset.CharsetLookup
import httpfactory.ParamBuilders
import httprequest.RequestHandle
import httpresponse.ResponseHandle
import httptype.TypeInfoSpec
import imageload.ImageRequestBuilder
import images.ImageKit
import kotlinx.collections.immutable.ImmutableList
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState
import koincompose.ScopeLocals
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.KoinViewModelFactory
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.io.Source
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.ColumnScopes
import layout.RowLayout
import layout.Spacers
import linkcards.LinkCardContent
import linkcards.RestartBlock
import lists.ListContent
import listscreens.ListRestarter
import loaders.IndexedRestarter
import logging.AdLog
import material.ColorSchemes
import material.Palette
import material.Progress
import material.Scaffolds
import material.Texts
import material.TypographyLocal
import material.TypographySet
import measure.ContentScales
import media.ByteReader
import misc.MiscKit
import node.NodeOps
import noops.NoOpAction
import onboarding.OnboardingError
import onboarding.OnboardingLoaded
import onboarding.OnboardingLoading
import onboarding.OnboardingState
import onboarding.OnboardingViewModel
import opening.ItemHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import owners.OwnerLocals
import org.koin.core.parameter.ParametersHolder
import placeholders.PlaceholderElement
import platform.NestedScrollInterop
import platform.PlatformLocals
import resources.PainterKit
import resources.ResourceKit
import roomdb.RoomDb
import runtime.ComposeHelpers
import runtime.ComposerDefaults
import runtime.UiComposer
import screens.OnboardingAction
import screens.ScreenRestarter
import screens.WebRestarter
import scrolling.ScrollKit
import semantics.ParamKey
import semantics.PropertyTable
import sequencing.SequenceKit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.NullableSerializer
import shapes.Shapes
import shared.FontRes
import shared.ModelProvider
import sliderdata.SliderData
import sliders.SectionRestarter
import sliders.SliderActionHandler
import sliders.SliderChangeHandler
import sliders.SliderLabels
import sliders.SliderLoading
import sliders.SliderReady
import sliders.SliderUiState
import sliders.SliderValueHandler
import sliders.SliderViewModel
import sqlite.SqlDatabase
import sqlquery.SqlQuery
import strings.StringHelpers
import support.SupportKit
import textalign.TextAlignment
import textdecode.TextDecoding
import textstyle.TextStyleSpec
import theme.AppColors
import theme.ThemeLocals
import topbars.TopBarContent
import treeowner.OwnerLookups
import treeowner.SavedStateOwnerRef
import ui.Alignments
import ui.ModifierOps
import ui.ModifierRoot
import ui.UiModifier
import webbody.WebContent
import webclient.OnboardingWebClient
import webconfig.WebOptions
import webstate.WebStates
import widgets.WidgetKit

/**
 * Subclasses get the outcome of a typeface load through the two abstract callbacks; the class
 * holds no instance state of its own.
 */
abstract class OnboardingUtils {

    /**
     * Subclass hook for the failure path; the implementing class decides how the integer reason is
     * handled.
     */
    abstract fun onTypefaceFailed(reason: Int)

    /**
     * Subclass hook for the success path, receiving the loaded Typeface together with a boolean
     * flag whose handling is left to the implementation.
     */
    abstract fun onTypefaceLoaded(typeface: Typeface, flag: Boolean)

    companion object {

        // Validates a half-open range [startIndex, endIndex) against a container of the given
        // size. Bounds are checked before order, so startIndex -1 with endIndex 0 gives
        // IndexOutOfBoundsException. startIndex 3, endIndex 2 and size 5 pass the bounds test and
        // then fail with IllegalArgumentException. An empty range such as 5..5 on size 5 is
        // accepted.
        @JvmStatic
        fun checkStartEnd(startIndex: Int, endIndex: Int, size: Int) {
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException(
                    "startIndex: $startIndex, endIndex: $endIndex, size: $size",
                )
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException(
                    "startIndex: $startIndex > endIndex: $endIndex",
                )
            }
        }

        // Same two-stage check as checkStartEnd, with fromIndex/toIndex in the messages. fromIndex
        // == toIndex is legal and means an empty range, and toIndex may equal size but not exceed
        // it.
        @JvmStatic
        fun checkFromTo(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size",
                )
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    "fromIndex: $fromIndex > toIndex: $toIndex",
                )
            }
        }

        // Builds a FontResolver from a platform loader bound to the context and a loader that
        // carries a weight adjustment. The system weight adjustment is only queried on API 31 and
        // later; older devices pass 0 instead.
        @JvmStatic
        fun createFontFamilyResolver(context: Context): FontResolver {
            val loader = PlatformFontLoader(context, 0)
            val weightAdjustment = if (Build.VERSION.SDK_INT >= 31) FontWeightHelper.adjustment(context) else 0
            val adjustingLoader = WeightAdjustingLoader(weightAdjustment)
            return FontResolver(loader, adjustingLoader)
        }

        @JvmStatic
        fun decodeParameters(source: ValueTable): ParamTable {
            // Copies every name from the source table into a fresh builder with URL decoding
            // applied to names and values, then wraps the builder's value map in a ParamTableImpl.
            // A name whose getAll returns null is still appended, with an empty value list, so the
            // name survives decoding. Names and values are decoded with different flag arguments
            // (false and 15 for names, true and 11 for values).
            val builder = ParamBuilders.create()
            for (name in source.names()) {
                val values = source.getAll(name) ?: emptyList()
                val decodedName = UrlCodec.decodeComponent(name, 0, 0, false, 15)
                val decodedValues = values.map { UrlCodec.decodeComponent(it, 0, 0, true, 11) }
                builder.appendAll(decodedName, decodedValues)
            }
            val values = builder.values as Map<*, *>
            return ParamTableImpl(values)
        }

        @JvmStatic
        fun dropFtsSyncTriggers(db: SqlDatabase) {
            // Trigger names are read into a list first, and use closes the cursor before any DROP
            // runs, so sqlite_master is not altered while the query over it is still open.
            val triggers = buildList {
                db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                    while (cursor.moveToNext()) {
                        add(cursor.getString(0))
                    }
                }
            }
            for (triggerName in triggers) {
                // Only triggers whose names start with this prefix are dropped; every other
                // trigger stays in place. IF EXISTS turns the statement into a no-op for a name
                // that no longer exists.
                if (triggerName.startsWith("room_fts_content_sync_")) {
                    db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
                }
            }
        }

        // Returns a new, empty ParametersHolder on each call, for injection calls that pass no
        // arguments.
        @JvmStatic
        fun defaultParams(): ParametersHolder = ParametersHolder()

        // Identity is tested first, so two nulls compare equal and a same-instance pair never
        // reaches equals. A null a with a non-null b returns false without calling equals;
        // otherwise a.equals(b) decides.
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?) = a === b || (a != null && a == b)

        // Approximates the cube root of value without Math.cbrt. Each refinement is a Newton step
        // for x³ = value written as x − (x − value/x²)/3, which equals x − (x³ − value)/(3x²). The
        // result is therefore an approximation whose accuracy depends on the starting guess and
        // the two steps.
        @JvmStatic
        fun fastCubeRoot(value: Float): Float {
            // Bit-level first guess followed by two Newton iterations
            val approx = java.lang.Float.intBitsToFloat(
                ((java.lang.Float.floatToRawIntBits(value).toLong() and 0x1ffffffffL) / 3).toInt() + 709952852,
            )
            // First Newton refinement. 0.33333334f is the float nearest to one third, so this
            // subtracts a third of (approx − value/approx²).
            val step1 = approx - (approx - value / (approx * approx)) * 0.33333334f
            // Second refinement, applied to step1 in the same form; no third pass follows.
            return step1 - (step1 - value / (step1 * step1)) * 0.33333334f
        }

        @JvmStatic
        fun foreignKeyCheck(db: SqlDatabase, tableName: String) {
            db.query("PRAGMA foreign_key_check(`$tableName`)").use { cursor ->
                if (cursor.count > 0) {
                    val message = buildForeignKeyMessage(cursor)
                    throw SQLiteConstraintException(message)
                }
            }
        }

        // Walks from the view along the chain produced by OwnerLookups.PARENT and maps each
        // element through OwnerLookups.TAG. The first non-null result is returned, so the nearest
        // view in that chain that yields an owner wins; the result is null when none does.
        @JvmStatic
        fun findTreeOwner(view: View): SavedStateOwnerRef? =
            SequenceKit.firstOrNull(
                SequenceKit.mapNotNull(SequenceKit.generate(OwnerLookups.PARENT, view), OwnerLookups.TAG),
            ) as SavedStateOwnerRef?

        @JvmStatic
        fun toNullableSerializer(serializer: KSerializer<Any>): KSerializer<*> {
            // Wraps the serializer in NullableSerializer only when its descriptor is not already
            // nullable. An already-nullable serializer comes back unchanged instead of being
            // nested in a second wrapper.
            return if (!serializer.descriptor.isNullable) {
                NullableSerializer(serializer)
            } else {
                serializer
            }
        }

        @JvmStatic
        fun getOrNull(config: PropertyTable, key: ParamKey): Any? {
            // Looks the key up in the table's props map and returns the stored value, or null when
            // the key is absent.
            val value = config.props.get(key)
            return if (value == null) null else value
        }

        // Reaches the request through the response's call, so the returned handle belongs to the
        // call that produced this response.
        @JvmStatic
        fun requestOf(response: ResponseHandle): RequestHandle = response.call().request()

        // Shifts right and keeps the low five bits, giving a value in 0..31. For value
        // 0b1101100000 (864) and shift 5, the shift yields 27 and the mask keeps it. shr is
        // arithmetic, so a negative value brings sign bits down into the field when the shift is
        // large enough.
        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int =
            value shr shift and 0x1f

        // Uses (1 − f)·start + f·stop rather than start + f·(stop − start), so fraction 1 returns
        // stop exactly. Example: start 10, stop 20 and fraction 0.25 give 7.5 + 5 = 12.5.
        // Fractions outside 0..1 extrapolate instead of clamping.
        @JvmStatic
        fun lerpFloat(start: Float, stop: Float, fraction: Float): Float =
            (1 - fraction) * start + fraction * stop

        // Rounds the scaled difference to the nearest integer before adding it to start;
        // Math.round on a double sends halves upward. Example: start 10, stop 20 and fraction 0.25
        // give 10 + round(2.5) = 13. The parameter order is start, fraction, stop, unlike
        // lerpFloat.
        @JvmStatic
        fun lerpInt(start: Int, fraction: Float, stop: Int): Int =
            start + Math.round((stop - start).toDouble() * fraction).toInt()

        // Copies the vararg array into a mutable list and wraps it, so the holder's positional
        // order matches the argument order.
        @JvmStatic
        fun listOfArgs(vararg args: Any?): ParametersHolder = ParametersHolder(args.toMutableList())

        // Appends a PlaceholderElement with a 4-unit rounded shape to the end of the given
        // modifier chain. visible and color go straight to the element.
        @JvmStatic
        fun placeholder(modifier: UiModifier, visible: Boolean, color: Long): UiModifier {
            val shape = Shapes.rounded(4)
            val placeholder = PlaceholderElement(visible, color, shape)
            return ModifierOps.chain(modifier, placeholder)
        }

        // Builds the exception text from a foreign_key_check cursor. In SQLite's documented order,
        // its columns are table, rowid, parent and foreign key id. The cursor must start before
        // its first row: the table line is written only on the isFirst row, and column 0 of later
        // rows is ignored. The row count line uses cursor.count, meaning every violating row,
        // while the distinct line counts foreign key ids.
        @JvmStatic
        fun buildForeignKeyMessage(cursor: Cursor): String {
            val sb = StringBuilder()
            val violationCount = cursor.count
            // Insertion-ordered map from foreign key id to parent table. The first row seen for an
            // id decides its parent, and later rows with that id add nothing. Example: rows with
            // ids 0, 0 and 1 report two different violations and three rows in violation.
            val seen = mutableMapOf<String, String>()
            while (cursor.moveToNext()) {
                if (cursor.isFirst) {
                    sb.append("Foreign key violation(s) detected in '")
                        .append(cursor.getString(0))
                        .append("'.\n")
                }
                val constraintIndex = cursor.getString(3)
                if (!seen.containsKey(constraintIndex)) {
                    seen[constraintIndex] = cursor.getString(2)
                }
            }
            sb.append("Number of different violations discovered: ")
                .append(seen.keys.size)
                .append("\nNumber of rows in violation: ")
                .append(violationCount)
                .append("\nViolation(s) detected in the following constraint(s):\n")
            // One line per distinct foreign key id, in the order each id first appeared in the
            // cursor.
            seen.forEach { (constraintIndex, parentTable) ->
                sb.append("\tParent Table = ")
                    .append(parentTable)
                    .append(", Foreign Key Constraint Index = ")
                    .append(constraintIndex)
                    .append("\n")
            }
            return sb.toString()
        }

        @JvmStatic
        fun rawQueryCopyingWindows(
            db: RoomDb,
            sqLiteQuery: SqlQuery,
            maybeCopy: Boolean,
        ): Cursor {
            // Runs the query, and when maybeCopy is set and the result is a windowed cursor whose
            // window holds fewer rows than the full result, drains it into an in-memory
            // MatrixCursor and closes the original. In every other case the database cursor is
            // returned as is, and the caller must close it.
            val cursor = db.query(sqLiteQuery, null)
            if (maybeCopy && cursor is AbstractWindowedCursor) {
                val count = cursor.count
                // A cursor without a window is treated as if its window covered every row, so it
                // is never copied.
                val windowRows = if (cursor.hasWindow()) cursor.window.numRows else count
                // The window does not hold every row, so copy the result into memory
                if (windowRows < count) {
                    return cursor.use {
                        // Created with the row count as its initial capacity. The column names
                        // carry over, so callers look up columns the same way on the copy.
                        val buffer = MatrixCursor(it.columnNames, it.count)
                        while (it.moveToNext()) {
                            val row = arrayOfNulls<Any>(it.columnCount)
                            for (i in 0 until it.columnCount) {
                                // The codes are Cursor's field type constants, in order null,
                                // integer, float, string and blob. Each cell keeps the type SQLite
                                // reported for it, and any other code aborts with
                                // IllegalStateException.
                                when (it.getType(i)) {
                                    0 -> row[i] = null
                                    1 -> row[i] = it.getLong(i)
                                    2 -> row[i] = it.getDouble(i)
                                    3 -> row[i] = it.getString(i)
                                    4 -> row[i] = it.getBlob(i)
                                    else -> throw IllegalStateException()
                                }
                            }
                            buffer.addRow(row)
                        }
                        buffer
                    }
                }
            }
            return cursor
        }

        // Reads the program clock reference base from one MPEG transport stream packet that starts
        // at position. Every path that cannot supply it returns the sentinel -9223372036854775807.
        // The four header bytes are read as one int, so the error flag, the 13-bit PID and the
        // adaptation-field bit sit at fixed masks.
        @JvmStatic
        fun readPcrTimestamp(packet: ByteReader, position: Int, pid: Int): Long {
            packet.setPosition(position)
            // Five bytes are needed before any read: the four header bytes plus the adaptation
            // field length byte read later.
            if (packet.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header = packet.readInt()
            // Packets with the transport error indicator set are rejected.
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            // Bits 8 to 20 hold the PID, and a packet for another PID is ignored. Example: header
            // 0x47010030 masks to 0x010000, which shifts down to 256, so it matches only pid 256.
            if ((0x1fff00 and header) shr 8 != pid) {
                return -9223372036854775807L
            }
            // Continues only if four things hold: the adaptation field is present, its length byte
            // is at least 7 (one flags byte plus six PCR bytes), seven bytes remain, and the flags
            // byte has the PCR flag 0x10. The reads sit inside the condition, so short-circuiting
            // stops consuming bytes at the first failed test.
            if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 &&
                (packet.readUnsignedByte() and 0x10) == 16
            ) {
                val pcrBytes = ByteArray(6)
                packet.readBytes(pcrBytes, 0, 6)
                // Only the 33-bit PCR base is assembled: four whole bytes fill bits 32 down to 1,
                // and the top bit of the fifth byte fills bit 0. The sixth byte and the rest of
                // the fifth are read but not used. Example: bytes 00 00 00 01 80 give (1 << 1) |
                // (0x80 >> 7) = 3.
                return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                    ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                    ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                    ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                    ((pcrBytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun resolveViewModel(
            vmClass: KClass<out ViewModel>,
            viewModelStore: ViewModelStore,
            key: String?,
            extras: ViewModelExtras,
            qualifier: Qualifier?,
            scope: Scope,
            parameters: Function0<ParametersHolder>?,
        ): ViewModel {
            // Builds a Koin-backed factory for vmClass and asks a ModelProvider over the given
            // store for an instance. The key computed below chooses the slot in the store, so the
            // same store and key lead to the same lookup.
            val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)
            val provider = ModelProvider(viewModelStore, factory, extras)
            // className falls back to a hash-based label for classes without a qualified name.
            // That label is only used when a qualifier-based key is built.
            var className = vmClass.qualifiedName
            if (className == null) {
                className = "KClass@" + vmClass.hashCode()
            }
            var vmKey = key
            // With no explicit key, a qualifier yields qualifier.value + "_" + className; for
            // example, qualifier value q and class a.B give q_a.B. With no qualifier the key stays
            // null, and the default key path below is taken. The suffix is never empty here,
            // because className was filled in above.
            if (vmKey == null) {
                vmKey = if (qualifier != null) {
                    val builder = StringBuilder().append(qualifier.value)
                    val suffix = className?.let { "_$it" } ?: ""
                    builder.append(suffix).toString()
                } else {
                    null
                }
            }
            val viewModel: ViewModel
            if (vmKey != null) {
                viewModel = provider.get(vmClass, vmKey)
            } else {
                // The default key is ViewModelProvider's default prefix plus the qualified name.
                // Local and anonymous classes have no qualified name, so they are rejected here
                // with IllegalArgumentException.
                val name = vmClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                viewModel = provider.get(vmClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$name")
            }
            return viewModel
        }

        @JvmStatic
        fun setTreeOwnerTag(view: View, owner: SavedStateOwnerRef?) {
            // Stores the owner as a keyed tag on the view under a fixed resource id; passing null
            // clears it.
            view.setTag(2131362714, owner)
        }

        // Runs block with receiver and coroutine and turns its outcome into what a suspending
        // caller returns. A thrown exception is captured as CompletedExceptionally instead of
        // escaping from invoke. If the block suspended, COROUTINE_SUSPENDED is returned untouched.
        @JvmStatic
        fun startInScope(coroutine: ScopeCoroutine<*>, receiver: ScopeCoroutine<*>, block: (ScopeCoroutine<*>, ScopeCoroutine<*>) -> Any?): Any? {
            val result: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                CompletedExceptionally(e, false)
            }
            var outcome: Any? = COROUTINE_SUSPENDED
            if (result !== outcome) {
                // A non-suspended result completes the coroutine once, and makeCompletingOnce
                // reports the resulting state.
                val state = coroutine.makeCompletingOnce(result)
                // While children are still running, the coroutine is not finished, so the caller
                // is told it suspended.
                if (state !== COMPLETING_WAITING_CHILDREN) {
                    // A failure, whether from the block or from completion, is rethrown to the
                    // caller here. Otherwise the state is unboxed into the plain result value.
                    if (state is CompletedExceptionally) {
                        throw state.cause
                    }
                    outcome = state.unboxState()
                }
            }
            return outcome
        }

        // Card that shows title, summary and link. The card's onClick is the caller's callback,
        // while the inner clickable modifier uses a remembered no-op. Each parameter owns a slot
        // in changed. When the caller leaves a slot unset, the composer is asked, and 4 (changed)
        // or 2 (same) is written into it.
        @JvmStatic
        fun LinkItem(
            title: String,
            summary: String,
            link: String,
            onClick: Function0<*>,
            modifier: UiModifier?,
            composer: UiComposer,
            changed: Int,
        ) {
            composer.startRestartGroup(-674558406)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(title)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(summary)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(link)) 256 else 128)
            }
            // onClick is compared by instance. The modifier slot is forced to 0x6000, so the
            // modifier can never block a skip.
            val dirty2 = (if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onClick)) 2048 else 1024) else dirty) or 0x6000
            val resultModifier: UiModifier?
            if ((dirty2 and 0x2493) == 9362 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                // On skip the passed modifier goes into the restart block. After a full run the
                // block gets ModifierRoot instead, since the body never reads the argument.
                resultModifier = modifier
            } else {
                val root = ModifierRoot
                val padded = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.layout.c_2.b(root, 1.0f),
                    15,
                )
                composer.startReplaceGroup(-903706783)
                // The no-op is created on first composition and reused afterwards, so the
                // clickable modifier keeps receiving the same lambda instance.
                var remembered = composer.rememberedValue()
                if (remembered === ComposerDefaults.EMPTY) {
                    remembered = NoOpAction(24)
                    composer.updateRememberedValue(remembered)
                }
                val noOp = remembered as Function0<*>
                composer.endGroup(false)
                val clickable = androidx.compose.foundation.a_2.e(padded, false, null, noOp, 7)
                val shape = Shapes.rounded(8)
                val background = ResourceKit.colorResource(2131100558, composer)
                val content = ComposableLambdas.remember(278961056, LinkCardContent(title, summary, link, 0), composer)
                // The flag word shifts onClick's slot (bits 10 to 12) down by nine into bits 1 to
                // 3, the card's first parameter slot, and ORs in fixed bits. The final mask clears
                // bit 0, so the card is not forced to recompose.
                SupportKit.card(
                    onClick, clickable, true, shape, background, ColorSchemes.contentColorFor(background, composer),
                    null, 1, null, content, composer, (dirty2 shr 9 and 0xe or 0x30000000) and 0x7ffffffe, 0,
                )
                resultModifier = root
            }
            val scope = composer.endRestartGroup()
            // A restart block is registered only when the composer returns a scope. It captures
            // the original arguments and changed value, so a later recomposition can rerun this
            // function alone.
            if (scope != null) {
                scope.updateBlock = RestartBlock(title, summary, link, onClick, resultModifier, changed, 0)
            }
        }

        // Reads the current Context from composition locals and resolves the string id through its
        // resources. The first consume call's result is discarded; its only effect is that this
        // composable also reads that local.
        @JvmStatic
        fun stringResource(id: Int, composer: UiComposer): String {
            composer.consume(AndroidCompositionLocals_androidKt.a)
            return (composer.consume(AndroidCompositionLocals_androidKt.b) as Context).resources.getString(id)
        }

        // Lays out a column of rows, one per BulletPoint. Each row has a box with a tinted
        // background icon and a check icon drawn over it, followed by the point's text. Elements
        // are cast one by one, so a non-BulletPoint element throws ClassCastException during
        // composition.
        @JvmStatic
        fun BulletList(bullets: ImmutableList<*>, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1712006216)
            // Single-parameter skip test. The slot is filled from composer.changed when unset, and
            // (dirty and 3) == 2 means bit 0 is clear and the slot reports "same".
            if (((if ((changed and 6) == 0) (if (composer.changed(bullets)) 4 else 2) or changed else changed) and 3) == 2 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                val root = ModifierRoot
                val iconSize = 20f
                val padded = androidx.compose.foundation.layout.a_2.j(root, iconSize, 0f)
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, padded)
                val factory = NodeOps.CONSTRUCTOR
                // Emits the column node. A node is created on first insertion and reused on
                // recomposition. Then measure policy, composition locals, compound key hash and
                // modifier are set, in that order. The key hash is only written when inserting or
                // when the stored value differs.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, columnPolicy, NodeOps.SET_POLICY)
                ComposeHelpers.set(composer, locals, NodeOps.SET_LOCALS)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, materialized, NodeOps.SET_MODIFIER)
                // Replace group around the loop, so the number of rows can change between
                // compositions without disturbing the surrounding groups.
                composer.startReplaceGroup(-1727685336)
                bullets.forEachIndexed { index, item ->
                    val point = item as BulletPoint
                    val vertical = Alignments.TOP
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.START, vertical, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowModifier = ModifierOps.materialize(composer, root)
                    val nodeFactory = NodeOps.CONSTRUCTOR
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeOps.SET_POLICY
                    ComposeHelpers.set(composer, rowPolicy, setPolicy)
                    val setLocals = NodeOps.SET_LOCALS
                    ComposeHelpers.set(composer, rowLocals, setLocals)
                    val setHash = NodeOps.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        MiscKit.updateKeyHash(rowKeyHash, composer, rowKeyHash, setHash)
                    }
                    val setModifier = NodeOps.SET_MODIFIER
                    ComposeHelpers.set(composer, rowModifier, setModifier)
                    val boxModifier = androidx.compose.foundation.layout.a_2.m(VerticalAlignElement(), 0f, 3f, 8f, 0f, 9)
                    val boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap()
                    val boxMaterialized = ModifierOps.materialize(composer, boxModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelpers.set(composer, boxPolicy, setPolicy)
                    ComposeHelpers.set(composer, boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        MiscKit.updateKeyHash(boxKeyHash, composer, boxKeyHash, setHash)
                    }
                    ComposeHelpers.set(composer, boxMaterialized, setModifier)
                    val backgroundPainter = PainterKit.painterResource(2131231019, composer, 0)
                    val backgroundColor = ResourceKit.colorResource(2131100482, composer)
                    val sdkInt = Build.VERSION.SDK_INT
                    // On API 29 and later the tint filter comes from BlendFilters. Older releases
                    // get a PorterDuffColorFilter built from the same color and blend code
                    // converted by ColorKit.
                    val backgroundFilter: ColorFilter = if (sdkInt >= 29) {
                        BlendFilters.create(backgroundColor, 5)
                    } else {
                        val argb = ColorKit.toArgb(backgroundColor)
                        val mode = ColorKit.toPorterDuff(5)
                        PorterDuffColorFilter(argb, mode)
                    }
                    val backgroundTint = TintFilter(backgroundColor, 5, backgroundFilter)
                    ImageKit.image(
                        backgroundPainter, null, androidx.compose.foundation.layout.c_2.i(root, iconSize), null, null,
                        0f, backgroundTint, composer, 432, 56,
                    )
                    val checkPainter = PainterKit.painterResource(2131231013, composer, 0)
                    val checkColor = ResourceKit.colorResource(2131099716, composer)
                    val checkFilter: ColorFilter = if (sdkInt >= 29) {
                        BlendFilters.create(checkColor, 5)
                    } else {
                        val argb = ColorKit.toArgb(checkColor)
                        val mode = ColorKit.toPorterDuff(5)
                        PorterDuffColorFilter(argb, mode)
                    }
                    val checkTint = TintFilter(checkColor, 5, checkFilter)
                    // Unlike the background icon, the check icon carries a content description, so
                    // accessibility services read one label per bullet.
                    ImageKit.image(
                        checkPainter, stringResource(2132017746, composer),
                        androidx.compose.foundation.layout.c_2.i(root, iconSize), null, null, 0f, checkTint,
                        composer, 384, 56,
                    )
                    // Closes the icon box node; the endGroup(true) after the text closes the row
                    // node.
                    composer.endGroup(true)
                    val text = point.text
                    val light = ColorConstants.LIGHT
                    // Same font resource and 16 sp size as EditorSection's description, so the two
                    // texts match.
                    val family = OnboardingSupport.fontFamily(FontRes.font(2131296264, null, 0, 14))
                    val fontSize = SupportKit.sp(16)
                    Texts.text(
                        text, null, light, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyleSpec(0L, fontSize, null, null, family, null, 0L, null, 0, 0L, 16777181),
                        composer, 384, 0, 65530,
                    )
                    composer.endGroup(true)
                    composer.startReplaceGroup(-1727640675)
                    // Spacers go only between rows. For three bullets, indexes 0 and 1 each add a
                    // 12-unit spacer and index 2 adds none. The replace group keeps this
                    // conditional from shifting later groups.
                    if (index < bullets.size - 1) {
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.c(root, 12f))
                    }
                    composer.endGroup(false)
                }
                // Closes the loop's replace group first, then the column node; the order must
                // mirror the starts.
                composer.endGroup(false)
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SectionRestarter(bullets, changed, 3)
            }
        }

        // Formatting variant. The spread passes formatArgs to Resources.getString(id, ...), which
        // fills them into the string's placeholders.
        @JvmStatic
        fun stringResource(id: Int, formatArgs: Array<Any?>, composer: UiComposer): String {
            composer.consume(AndroidCompositionLocals_androidKt.a)
            return (composer.consume(AndroidCompositionLocals_androidKt.b) as Context).resources
                .getString(id, *formatArgs)
        }

        // Shows a sample label whose text size follows the slider value, then the slider, then
        // step controls. When data.value is null, the controls fade to half alpha and are
        // disabled, and rememberSliderState receives false.
        @JvmStatic
        fun SliderSection(
            data: SliderData,
            onValueChange: Function1<*, *>,
            onSelect: Function1<*, *>,
            onPrevious: Function0<*>,
            onNext: Function0<*>,
            composer: UiComposer,
            changed: Int,
        ) {
            composer.startRestartGroup(251119782)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(data)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onValueChange)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onSelect)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onPrevious)) 2048 else 1024)
            }
            // Five slots, as in LinkItem. data is compared by equality, and the four callbacks by
            // instance.
            val dirty2 = if ((changed and 0x6000) == 0) dirty or (if (composer.changedInstance(onNext)) 16384 else 8192) else dirty
            if ((dirty2 and 0x2493) == 9362 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Animates toward 1 when a value exists and toward 0.5 otherwise. The animated
                // value feeds the alpha layer applied to the step controls.
                val alpha = Animations.animateFloat(if (data.value != null) 1.0f else 0.5f, null, "SliderAlphaAnim", composer, 3072, 22)
                val current = data.value
                val sliderState = CompatKit.rememberSliderState(0, composer, current != null)
                composer.startReplaceGroup(803581357)
                // With no value, position equals the current font scale, so the unscale-then-scale
                // step below cancels out and the label shows at the theme's body size. With a
                // value, that value becomes the multiplier.
                val position = if (current == null) {
                    (composer.consume(PlatformLocals.DENSITY) as ScreenDensity).fontScale()
                } else {
                    current.toFloat()
                }
                composer.endGroup(false)
                val root = ModifierRoot
                val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.SPACE_BETWEEN, Alignments.START, composer, 6)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, fill)
                val factory = NodeOps.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeOps.SET_POLICY
                ComposeHelpers.set(composer, columnPolicy, setPolicy)
                val setLocals = NodeOps.SET_LOCALS
                ComposeHelpers.set(composer, locals, setLocals)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = NodeOps.SET_MODIFIER
                ComposeHelpers.set(composer, materialized, setModifier)
                Spacers.spacer(composer, ColumnScopes.weighted(root))
                val weightedFill = ColumnScopes.weighted(fill)
                composer.startReplaceGroup(-13144743)
                val colors = composer.consume(ThemeLocals.COLORS) as AppColors
                composer.endGroup(false)
                val background = androidx.compose.foundation.a_2.b(weightedFill, colors.surface, Shapes.rounded(6))
                val boxPolicy = BoxLayout.measurePolicy(Alignments.CENTER, false)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap()
                val boxMaterialized = ModifierOps.materialize(composer, background)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, boxPolicy, setPolicy)
                ComposeHelpers.set(composer, boxLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    MiscKit.updateKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, boxMaterialized, setModifier)
                val label = stringResource(2132017877, composer)
                val defaultStyle = TextStyleSpec.DEFAULT
                val baseSize = (composer.consume(TypographyLocal.LOCAL) as TypographySet).body.spanStyle.fontSize
                val fontScale = (composer.consume(PlatformLocals.DENSITY) as ScreenDensity).fontScale()
                // checkUnit runs on each packed size before TextUnits.valueOf reads it; both the
                // theme size and the unscaled result pass through it.
                SupportKit.checkUnit(baseSize)
                // Undo the system font scale, then apply the previewed scale
                val unscaled = SupportKit.packUnit(TextUnits.valueOf(baseSize) / fontScale, baseSize and 0xff00000000L)
                SupportKit.checkUnit(unscaled)
                // Example: a 16 sp body size with system font scale 1.25 unscales to 12.8 sp, and
                // slider position 1.5 turns it into 19.2 sp. The unit bits of the source value are
                // kept at each step.
                Texts.text(
                    label, null, 0L, SupportKit.packUnit(TextUnits.valueOf(unscaled) * position, 0xff00000000L and unscaled),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, defaultStyle, composer, 0, 1572864, 65526,
                )
                composer.endGroup(true)
                Spacers.spacer(composer, ColumnScopes.weighted(root))
                val sliderColors = CompatKit.sliderColors((composer.consume(ColorSchemes.LOCAL) as Palette).accent(), composer, 1022)
                val sliderLabel = SliderLabels.LABEL
                composer.startReplaceGroup(1181845279)
                // The change handler is rebuilt when the slider state object changes, or when
                // onValueChange's slot (bits 4 to 6) equals 32, meaning the caller reported it
                // changed.
                val changeInvalid = composer.changed(sliderState) or ((dirty2 and 0x70) == 32)
                var changeHandler = composer.rememberedValue()
                val empty = ComposerDefaults.EMPTY
                if (changeInvalid || changeHandler === empty) {
                    changeHandler = SliderChangeHandler(sliderState, onValueChange)
                    composer.updateRememberedValue(changeHandler)
                }
                val onSliderChange = changeHandler as Function1<*, *>
                composer.endGroup(false)
                PainterKit.slider(sliderLabel, null, false, sliderState, null, null, sliderColors, onSliderChange, composer, 6, 54)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.c(root, 8f))
                composer.startReplaceGroup(1181858733)
                // The layer block is recreated only when alpha reports a change; otherwise the
                // stored block is reused.
                val alphaChanged = composer.changed(alpha)
                var layerBlock = composer.rememberedValue()
                if (alphaChanged || layerBlock === empty) {
                    layerBlock = AlphaLayer(11, alpha)
                    composer.updateRememberedValue(layerBlock)
                }
                val layer = layerBlock as Function1<*, *>
                composer.endGroup(false)
                val faded = androidx.compose.ui.graphics.a_2.a(root, layer)
                val enabled = current != null
                // Keeps bits 7 to 15, the slots of onSelect, onPrevious and onNext. These
                // callbacks are also the third to fifth arguments of valueControls, so their
                // change bits pass through without shifting.
                val forwardedFlags = dirty2 and 0xff80
                ResourceKit.valueControls(
                    data.lowerBound, data.upperBound, onSelect, onPrevious, onNext, faded, enabled, composer,
                    forwardedFlags, 0,
                )
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = RestartBlock(data, onValueChange, onSelect, onPrevious, onNext, changed, 1)
            }
        }

        // Parcelable fields are written as a header followed by the payload; the header
        // holds the payload size, which is patched in afterwards.
        @JvmStatic
        fun writeBundle(out: Parcel, key: Int, value: Bundle?) {
            // A null bundle writes nothing, not even a header, so the field is simply absent from
            // the parcel.
            if (value == null) {
                return
            }
            // writeHeader leaves the position right after the length placeholder.
            // finishPrefixedWrite needs that position to find the placeholder and measure the
            // payload.
            val startPos = writeHeader(out, key)
            out.writeBundle(value)
            finishPrefixedWrite(out, startPos)
        }

        @JvmStatic
        fun OnboardingScreen(
            viewModel: OnboardingViewModel?,
            onBack: Function0<*>,
            composer: UiComposer,
            changed: Int,
        ) {
            // Top-level onboarding screen. It obtains the OnboardingViewModel, collects its state
            // through collectWithLifecycle, and lays out a header and the content under
            // nested-scroll interop. Content events are routed through a remembered
            // OnboardingAction built from the view model and onBack.
            composer.startRestartGroup(-995877071)
            // The view model slot is never compared: when the caller leaves it unset it is marked
            // 2 ("same"). Only onBack can therefore make the screen recompose through dirty bits.
            var dirty = if ((changed and 6) == 0) {
                changed or 2
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onBack)) 32 else 16)
            }
            var resolvedVm: OnboardingViewModel?
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                resolvedVm = viewModel
            } else {
                composer.startDefaults()
                val dirty2: Int
                // Defaults are skipped only when the caller set bit 0 and the composer says the
                // stored defaults are still valid; then the passed viewModel is kept.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    resolvedVm = viewModel
                    dirty2 = dirty and 0xe.inv()
                } else {
                    // Otherwise the view model is resolved from the current ViewModelStoreOwner
                    // and Koin scope, with no key or qualifier, so resolveViewModel uses the
                    // default key for OnboardingViewModel. A missing owner fails with
                    // IllegalStateException.
                    composer.startGroup(-1614864554)
                    val owner = OwnerLocals.current(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val extras = OnboardingSupport.defaultExtras(owner)
                    val diScope = ScopeLocals.current(composer)
                    val created = resolveViewModel(
                        OnboardingViewModel::class, owner.viewModelStore, null, extras, null, diScope, null,
                    )
                    composer.endGroup(false)
                    resolvedVm = created as OnboardingViewModel
                    // Clears bits 1 to 3, the view model slot, leaving only onBack's bits for the
                    // calls below.
                    dirty2 = dirty and 0xe.inv()
                }
                composer.endDefaults()
                // Callers that set bit 0 while defaults stay valid must pass a non-null view
                // model; otherwise the !! throws here.
                val state = PainterKit.collectWithLifecycle(resolvedVm!!.state, composer)
                val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                val padded = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.ui.input.nestedscroll.a_2.a(ModifierRoot, NestedScrollInterop.remember(composer), null),
                    16f,
                    0f,
                    2,
                )
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, padded)
                val factory = NodeOps.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, columnPolicy, NodeOps.SET_POLICY)
                ComposeHelpers.set(composer, locals, NodeOps.SET_LOCALS)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, materialized, NodeOps.SET_MODIFIER)
                // dirty2 shl 6 and 0x1c00 moves onBack's slot from bits 4 to 6 up to bits 10 to
                // 12. That is the fourth parameter slot of header, where onBack is passed.
                WidgetKit.header(
                    null, stringResource(2132017381, composer), stringResource(2132017379, composer), onBack, null,
                    null, 0f, composer, dirty2 shl 6 and 0x1c00, 113,
                )
                val value = state.value as OnboardingState
                composer.startReplaceGroup(753377043)
                // The action is rebuilt when the view model instance changes or when onBack's slot
                // reads 32.
                val invalid = composer.changedInstance(resolvedVm) or ((dirty2 and 0x70) == 32)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === ComposerDefaults.EMPTY) {
                    remembered = OnboardingAction(resolvedVm, 6, onBack)
                    composer.updateRememberedValue(remembered)
                }
                val onEvent = remembered as Function1<*, *>
                composer.endGroup(false)
                // changed 0 leaves every slot unset, so OnboardingContent asks the composer about
                // each argument itself.
                OnboardingContent(value, context, onEvent, composer, 0)
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ScreenRestarter(resolvedVm, onBack, changed, 4)
            }
        }

        @JvmStatic
        fun writeByteArray(out: Parcel, key: Int, value: ByteArray?) {
            // Same header, payload and patch sequence as writeBundle. A null array is omitted
            // entirely, while an empty array still writes a header followed by Parcel's encoding
            // of the empty array.
            if (value == null) {
                return
            }
            val startPos = writeHeader(out, key)
            out.writeByteArray(value)
            finishPrefixedWrite(out, startPos)
        }

        // Centered full-width column. It shows an optional circular 64-unit avatar loaded from
        // editor.imageUrl and cropped to fill, then the name in title style, then the description
        // in 16 sp text.
        @JvmStatic
        fun EditorSection(editor: Editor, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1100408089)
            if (((if ((changed and 6) == 0) (if (composer.changed(editor)) 4 else 2) or changed else changed) and 3) == 2 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                val root = ModifierRoot
                val fullWidth = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                val centered = Alignments.CENTER_HORIZONTALLY
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, centered, composer, 48)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, fullWidth)
                val factory = NodeOps.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, columnPolicy, NodeOps.SET_POLICY)
                ComposeHelpers.set(composer, locals, NodeOps.SET_LOCALS)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, materialized, NodeOps.SET_MODIFIER)
                composer.startReplaceGroup(388771163)
                // The image appears only for a non-null imageUrl, and the replace group keeps that
                // conditional from disturbing the groups after it. The image request is rebuilt on
                // every composition from the current Context.
                if (editor.imageUrl != null) {
                    val builder = ImageRequestBuilder(composer.consume(AndroidCompositionLocals_androidKt.b) as Context)
                    builder.data = editor.imageUrl
                    builder.applyDefaults()
                    val request = builder.build()
                    val description = stringResource(2132017748, composer)
                    val scale = ContentScales.CROP
                    AsyncImages.image(
                        request,
                        description,
                        WidgetKit.clip(
                            androidx.compose.foundation.layout.a_2.b(androidx.compose.foundation.layout.c_2.l(root, 64f), 1.0f),
                            Shapes.CIRCLE,
                        ),
                        scale,
                        composer,
                        1572864,
                    )
                }
                composer.endGroup(false)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.c(root, 6f))
                val nameModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                val light = ColorConstants.LIGHT
                val nameStyle = (composer.consume(TypographyLocal.LOCAL) as TypographySet).title
                val nameAlign = TextAlignment(3)
                Texts.text(
                    editor.name, nameModifier, light, 0L, null, null, null, 0L, null, nameAlign, 0L, 0, false, 0, 0,
                    null, nameStyle, composer, 432, 0, 65016,
                )
                val descModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                val descColor = ResourceKit.colorResource(2131100474, composer)
                val family = OnboardingSupport.fontFamily(FontRes.font(2131296264, null, 0, 14))
                val fontSize = SupportKit.sp(16)
                val descStyle = TextStyleSpec(0L, fontSize, null, null, family, null, 0L, null, 0, 0L, 16777181)
                val descAlign = TextAlignment(3)
                Texts.text(
                    editor.description, descModifier, descColor, 0L, null, null, null, 0L, null, descAlign, 0L, 0,
                    false, 0, 0, null, descStyle, composer, 48, 0, 65016,
                )
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SectionRestarter(editor, changed, 2)
            }
        }

        @JvmStatic
        fun writeStrongBinder(out: Parcel, key: Int, value: IBinder?) {
            // A null binder is omitted. Otherwise the binder is written between the usual header
            // and length patch.
            if (value == null) {
                return
            }
            val startPos = writeHeader(out, key)
            out.writeStrongBinder(value)
            finishPrefixedWrite(out, startPos)
        }

        @JvmStatic
        fun HeaderText(changed: Int, composer: UiComposer) {
            // Takes no inputs besides changed, so it skips whenever changed is 0 and skipping is
            // allowed. It draws a string resource in the accent color inside a centered box.
            composer.startRestartGroup(2033359946)
            if (changed == 0 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val center = Alignments.CENTER
                val padded = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c, 10f, 0f, 2)
                val boxPolicy = BoxLayout.measurePolicy(center, false)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, padded)
                val factory = NodeOps.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, boxPolicy, NodeOps.SET_POLICY)
                ComposeHelpers.set(composer, locals, NodeOps.SET_LOCALS)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, materialized, NodeOps.SET_MODIFIER)
                Texts.text(
                    stringResource(2132017747, composer), null, ColorConstants.ACCENT, 0L, null, null, null, 0L, null,
                    TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 384, 0, 130554,
                )
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = IndexedRestarter(changed, 6)
            }
        }

        @JvmStatic
        fun writeParcelable(out: Parcel, key: Int, value: Parcelable?, flags: Int) {
            // No presence marker is written, unlike the per-element markers of the array and list
            // writers. The field's presence in the parcel is the only sign that the value was
            // non-null. The caller's flags are forwarded to writeToParcel.
            if (value == null) {
                return
            }
            val startPos = writeHeader(out, key)
            value.writeToParcel(out, flags)
            finishPrefixedWrite(out, startPos)
        }

        @JvmStatic
        fun ViewModelScreen(viewModel: SliderViewModel?, composer: UiComposer, changed: Int) {
            // Resolves a SliderViewModel the same way OnboardingScreen does, then collects
            // uiState. For SliderLoading it emits nothing. A SliderReady state goes to
            // SliderSection with four handlers remembered per view model instance; any other state
            // throws NoWhenBranchMatchedException.
            composer.startRestartGroup(-1086209082)
            var vm = viewModel
            // The view model slot is marked "same" without asking the composer, so only bit 0 can
            // keep this from skipping.
            if (((if ((changed and 6) == 0) changed or 2 else changed) and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startGroup(-1614864554)
                    val owner = OwnerLocals.current(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val extras = OnboardingSupport.defaultExtras(owner)
                    val diScope = ScopeLocals.current(composer)
                    val created = resolveViewModel(
                        SliderViewModel::class, owner.viewModelStore, null, extras, null, diScope, null,
                    )
                    composer.endGroup(false)
                    vm = created as SliderViewModel
                }
                composer.endDefaults()
                // !! throws if the caller set bit 0, defaults stayed valid and viewModel was null.
                val state = ComposeHelpers.collectAsState(vm!!.uiState, composer).value as SliderUiState
                if (state != SliderLoading) {
                    if (state !is SliderReady) {
                        throw NoWhenBranchMatchedException()
                    }
                    val data = state.data
                    composer.startReplaceGroup(-1511254457)
                    val firstChanged = composer.changedInstance(vm)
                    var first = composer.rememberedValue()
                    val empty = ComposerDefaults.EMPTY
                    // Each handler is rebuilt only when the view model instance changes.
                    // SliderValueHandler with 0 feeds onValueChange and with 1 feeds onSelect;
                    // SliderActionHandler with 0 and 1 feeds onPrevious and onNext.
                    if (firstChanged || first === empty) {
                        first = SliderValueHandler(vm, 0)
                        composer.updateRememberedValue(first)
                    }
                    val onValueChange = first as Function1<*, *>
                    composer.endGroup(false)
                    composer.startReplaceGroup(-1511247224)
                    val secondChanged = composer.changedInstance(vm)
                    var second = composer.rememberedValue()
                    if (secondChanged || second === empty) {
                        second = SliderValueHandler(vm, 1)
                        composer.updateRememberedValue(second)
                    }
                    val onSelect = second as Function1<*, *>
                    composer.endGroup(false)
                    composer.startReplaceGroup(-1511240917)
                    val thirdChanged = composer.changedInstance(vm)
                    var third = composer.rememberedValue()
                    if (thirdChanged || third === empty) {
                        third = SliderActionHandler(vm, 0)
                        composer.updateRememberedValue(third)
                    }
                    val onPrevious = third as Function0<*>
                    composer.endGroup(false)
                    composer.startReplaceGroup(-1511235509)
                    val fourthChanged = composer.changedInstance(vm)
                    var fourth = composer.rememberedValue()
                    if (fourthChanged || fourth === empty) {
                        fourth = SliderActionHandler(vm, 1)
                        composer.updateRememberedValue(fourth)
                    }
                    val onNext = fourth as Function0<*>
                    composer.endGroup(false)
                    // changed 0 lets SliderSection compare every argument itself. The remembered
                    // handlers keep their instance comparisons stable across recompositions.
                    SliderSection(data, onValueChange, onSelect, onPrevious, onNext, composer, 0)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SectionRestarter(vm, changed, 0)
            }
        }

        @JvmStatic
        fun writeString(out: Parcel, key: Int, value: String?) {
            // A null string writes nothing, while an empty string still writes a header and
            // Parcel's string encoding.
            if (value == null) {
                return
            }
            val startPos = writeHeader(out, key)
            out.writeString(value)
            finishPrefixedWrite(out, startPos)
        }

        @JvmStatic
        fun IntroContent(intro: Intro, composer: UiComposer, changed: Int) {
            // Full-size box containing a vertically scrolling column anchored at the bottom
            // center. The column holds the title, a bullet list and, when present, the editor
            // section, separated by 24-unit spacers. Unlike BulletList and EditorSection, this
            // compares its argument by instance.
            composer.startRestartGroup(-898811934)
            if (((if ((changed and 6) == 0) (if (composer.changedInstance(intro)) 4 else 2) or changed else changed) and 3) == 2 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                val root = ModifierRoot
                val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                val boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, fill)
                val factory = NodeOps.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeOps.SET_POLICY
                ComposeHelpers.set(composer, boxPolicy, setPolicy)
                val setLocals = NodeOps.SET_LOCALS
                ComposeHelpers.set(composer, locals, setLocals)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = NodeOps.SET_MODIFIER
                ComposeHelpers.set(composer, materialized, setModifier)
                val scrollable = ScrollKit.verticalScroll(
                    androidx.compose.foundation.layout.b_2.a.a(
                        androidx.compose.foundation.layout.a_2.j(root, 20f, 0f),
                        Alignments.BOTTOM_CENTER,
                    ),
                    ScrollKit.rememberState(composer),
                    14,
                )
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap()
                val columnMaterialized = ModifierOps.materialize(composer, scrollable)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, columnPolicy, setPolicy)
                ComposeHelpers.set(composer, columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    MiscKit.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, columnMaterialized, setModifier)
                val title = intro.title
                val titleModifier = androidx.compose.foundation.layout.c_2.b(root, 1.0f)
                val titleStyle = (composer.consume(TypographyLocal.LOCAL) as TypographySet).headline
                Texts.text(
                    title, titleModifier, ColorConstants.LIGHT, 0L, null, null, null, 0L, null, TextAlignment(3), 0L, 0,
                    false, 0, 0, null, titleStyle, composer, 432, 0, 65016,
                )
                val gap = 24f
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.c(root, gap))
                // The bullets are copied into an immutable list on every composition. BulletList
                // compares it with changed, so an equal copy still lets it skip.
                BulletList((intro.bulletPoints as Iterable<*>).toImmutableList(), composer, 0)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.c(root, gap))
                composer.startReplaceGroup(-163671881)
                val editor = intro.editor
                if (editor != null) {
                    EditorSection(editor, composer, 0)
                }
                composer.endGroup(false)
                // Closes the column node, then the box node.
                composer.endGroup(true)
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SectionRestarter(intro, changed, 1)
            }
        }

        @JvmStatic
        fun writeStringArray(out: Parcel, key: Int, value: Array<String?>?) {
            // A null array is omitted. Null elements inside a non-null array go to
            // Parcel.writeStringArray as they are.
            if (value == null) {
                return
            }
            val startPos = writeHeader(out, key)
            out.writeStringArray(value)
            finishPrefixedWrite(out, startPos)
        }

        // Returns an ArrayListSerializer over the given element serializer; element nullability
        // follows that serializer.
        @JvmStatic
        fun listSerializer(elementSerializer: KSerializer<Any?>): ArrayListSerializer<Any?> = ArrayListSerializer(elementSerializer)

        @JvmStatic
        fun writeStringList(out: Parcel, key: Int, value: List<String?>?) {
            // List form of writeStringArray: omitted when null, otherwise written between header
            // and length patch.
            if (value == null) {
                return
            }
            val startPos = writeHeader(out, key)
            out.writeStringList(value)
            finishPrefixedWrite(out, startPos)
        }

        @JvmStatic
        fun CenteredLoader(changed: Int, composer: UiComposer) {
            // Shown for OnboardingLoading: a progress indicator centered horizontally in a
            // vertically scrolling column. Skips whenever changed is 0 and skipping is allowed.
            composer.startRestartGroup(1399842919)
            if (changed == 0 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val centered = Alignments.CENTER_HORIZONTALLY
                val scrollable = ScrollKit.verticalScroll(
                    androidx.compose.foundation.layout.c_2.c,
                    ScrollKit.rememberState(composer),
                    14,
                )
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, centered, composer, 48)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, scrollable)
                val factory = NodeOps.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, columnPolicy, NodeOps.SET_POLICY)
                ComposeHelpers.set(composer, locals, NodeOps.SET_LOCALS)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, materialized, NodeOps.SET_MODIFIER)
                Progress.indicator(null, 0L, 0f, 0L, 0, composer, 0, 31)
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = IndexedRestarter(changed, 14)
            }
        }

        @JvmStatic
        fun writeParcelableArray(out: Parcel, key: Int, value: Array<out Parcelable?>?, flags: Int) {
            // Field layout: header, element count, then for each element either 0 for null or a
            // size int followed by the element's bytes; the whole field's length is patched at the
            // end. Example: [null, p], where p writes 8 bytes, produces count 2, then 0, then 8
            // and p's bytes.
            if (value == null) {
                return
            }
            val startPos = writeHeader(out, key)
            val length = value.size
            out.writeInt(length)
            for (i in 0 until length) {
                val parcelable = value[i]
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    // Each element is prefixed with its size, patched in after writing it
                    val sizePos = out.dataPosition()
                    out.writeInt(1)
                    val dataStart = out.dataPosition()
                    parcelable.writeToParcel(out, flags)
                    val dataEnd = out.dataPosition()
                    // Jumps back to the marker, overwrites the 1 with the byte count, and returns
                    // to the end, so the next element follows the payload.
                    out.setDataPosition(sizePos)
                    out.writeInt(dataEnd - dataStart)
                    out.setDataPosition(dataEnd)
                }
            }
            finishPrefixedWrite(out, startPos)
        }

        @JvmStatic
        fun FullScreenLoader(changed: Int, composer: UiComposer) {
            // Centered progress indicator in a box, colored from a color resource; CenteredLoader
            // passes 0L for the color instead.
            composer.startRestartGroup(1196552958)
            if (changed == 0 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val center = Alignments.CENTER
                val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                val boxPolicy = BoxLayout.measurePolicy(center, false)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, fill)
                val factory = NodeOps.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, boxPolicy, NodeOps.SET_POLICY)
                ComposeHelpers.set(composer, locals, NodeOps.SET_LOCALS)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, materialized, NodeOps.SET_MODIFIER)
                Progress.indicator(null, ResourceKit.colorResource(2131099716, composer), 0f, 0L, 0, composer, 0, 29)
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = IndexedRestarter(changed, 7)
            }
        }

        @JvmStatic
        fun writeParcelableList(out: Parcel, key: Int, value: List<*>?) {
            // Same element layout as writeParcelableArray, but every element is written with flags
            // 0. Each element must be a Parcelable or null; any other type throws
            // ClassCastException at the cast.
            if (value == null) {
                return
            }
            val startPos = writeHeader(out, key)
            val size = value.size
            out.writeInt(size)
            for (i in 0 until size) {
                val parcelable = value[i] as Parcelable?
                if (parcelable == null) {
                    out.writeInt(0)
                } else {
                    val sizePos = out.dataPosition()
                    out.writeInt(1)
                    val dataStart = out.dataPosition()
                    parcelable.writeToParcel(out, 0)
                    val dataEnd = out.dataPosition()
                    out.setDataPosition(sizePos)
                    out.writeInt(dataEnd - dataStart)
                    out.setDataPosition(dataEnd)
                }
            }
            finishPrefixedWrite(out, startPos)
        }

        // Wraps the two serializers in a LinkedHashMapSerializer, so decoded maps keep the encoded
        // key order.
        @JvmStatic
        fun mapSerializer(keySerializer: KSerializer<Any?>, valueSerializer: KSerializer<Any?>): LinkedHashMapSerializer<Any?, Any?> =
            LinkedHashMapSerializer(keySerializer, valueSerializer)

        @JvmStatic
        fun writeHeader(out: Parcel, key: Int): Int {
            // Writes the key with the upper 16 bits forced to all ones, then a 0 placeholder for
            // the payload length, and returns the position right after the placeholder. Example:
            // key 5 becomes 0xFFFF0005. writeIntHeader puts a real length into those upper bits
            // instead; here the length lives in the following int.
            out.writeInt(key or 0xffff0000.toInt())
            out.writeInt(0)
            return out.dataPosition()
        }

        @JvmStatic
        fun ItemList(
            items: ImmutableList<*>,
            onPrimary: Function1<*, *>,
            onSecondary: Function1<*, *>,
            composer: UiComposer,
            changed: Int,
        ) {
            // Shows the items in a full-width lazy column. The content lambda built from items and
            // both callbacks is remembered and rebuilt only when one of them changes.
            composer.startRestartGroup(-164881745)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(items)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onPrimary)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onSecondary)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val fullWidth = androidx.compose.foundation.layout.c_2.b(ModifierRoot, 1.0f)
                composer.startReplaceGroup(1790297558)
                // Rebuilt in three cases, each meaning the caller's value changed: onPrimary's
                // slot reads 32, items changes by instance, or onSecondary's slot reads 256.
                val invalid = ((dirty and 0x70) == 32) or composer.changedInstance(items) or ((dirty and 0x380) == 256)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === ComposerDefaults.EMPTY) {
                    remembered = ListContent(items, onPrimary, onSecondary, 5)
                    composer.updateRememberedValue(remembered)
                }
                val content = remembered as Function1<*, *>
                composer.endGroup(false)
                WidgetKit.lazyColumn(fullWidth, null, null, false, null, null, null, false, content, composer, 6, 254)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ListRestarter(changed, 14, items, onPrimary, onSecondary)
            }
        }

        @JvmStatic
        fun jsonToBundle(json: JSONObject?): Bundle? {
            // Converts a JSONObject into a Bundle key by key, recursing into nested objects.
            // Boolean, Double, Int, Long and String values map to the matching put call, and other
            // types only produce a warning. A null input returns null.
            if (json == null) {
                return null
            }
            val keys = json.keys()
            val bundle = Bundle()
            while (keys.hasNext()) {
                val key = keys.next()
                // opt returns null only for a missing key. JSON null values come back as
                // JSONObject.NULL and reach the unsupported-type warning at the end.
                val value = json.opt(key) ?: continue
                if (value is Boolean) {
                    bundle.putBoolean(key, value)
                    continue
                }
                if (value is Double) {
                    bundle.putDouble(key, value)
                    continue
                }
                if (value is Int) {
                    bundle.putInt(key, value)
                    continue
                }
                if (value is Long) {
                    bundle.putLong(key, value)
                    continue
                }
                if (value is String) {
                    bundle.putString(key, value)
                    continue
                }
                if (value is JSONArray) {
                    // Empty arrays are skipped silently, with no warning and no bundle entry.
                    if (value.length() != 0) {
                        val length = value.length()
                        var i = 0
                        // The first non-null element decides the array type
                        var first: Any? = null
                        var j = 0
                        while (first == null && j < length) {
                            first = if (!value.isNull(j)) value.opt(j) else null
                            j++
                        }
                        if (first == null) {
                            // An array whose elements are all null has no element to pick a type
                            // from, so it is skipped with this warning.
                            AdLog.warn("Expected JSONArray with at least 1 non-null element for key:$key")
                            continue
                        }
                        // Null elements become null bundles. A non-object element in an
                        // object-typed array gives null from optJSONObject, and jsonToBundle turns
                        // that into null.
                        if (first is JSONObject) {
                            val bundles = arrayOfNulls<Bundle>(length)
                            while (i < length) {
                                bundles[i] = if (!value.isNull(i)) jsonToBundle(value.optJSONObject(i)) else null
                                i++
                            }
                            bundle.putParcelableArray(key, bundles)
                            continue
                        }
                        // Every element goes through optDouble, so nulls and entries that cannot
                        // be read as numbers become NaN. Example: [null, 2, "x"] gives [NaN, 2.0,
                        // NaN].
                        if (first is Number) {
                            val doubles = DoubleArray(value.length())
                            while (i < length) {
                                doubles[i] = value.optDouble(i)
                                i++
                            }
                            bundle.putDoubleArray(key, doubles)
                            continue
                        }
                        // Null elements stay null; non-null elements of any type are converted
                        // with optString.
                        if (first is CharSequence) {
                            val strings = arrayOfNulls<String>(length)
                            while (i < length) {
                                strings[i] = if (!value.isNull(i)) value.optString(i) else null
                                i++
                            }
                            bundle.putStringArray(key, strings)
                            continue
                        }
                        // optBoolean returns false for nulls and for elements it cannot read as a
                        // boolean, so those read as false.
                        if (first is Boolean) {
                            val booleans = BooleanArray(length)
                            while (i < length) {
                                booleans[i] = value.optBoolean(i)
                                i++
                            }
                            bundle.putBooleanArray(key, booleans)
                            continue
                        }
                        // Arrays whose first non-null element is a nested array, or any type not
                        // handled above, are dropped with this warning.
                        AdLog.warn("JSONArray with unsupported type " + first.javaClass.canonicalName + " for key:" + key)
                    }
                    continue
                }
                if (value is JSONObject) {
                    bundle.putBundle(key, jsonToBundle(value))
                    continue
                }
                AdLog.warn("Unsupported type for key:$key")
            }
            return bundle
        }

        @JvmStatic
        fun ErrorState(changed: Int, composer: UiComposer) {
            // Shows the error string in a vertically scrolling, horizontally centered column. Like
            // the other argument-free composables, it skips when changed is 0.
            composer.startRestartGroup(-90280919)
            if (changed == 0 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val centered = Alignments.CENTER_HORIZONTALLY
                val scrollable = ScrollKit.verticalScroll(
                    androidx.compose.foundation.layout.c_2.c,
                    ScrollKit.rememberState(composer),
                    14,
                )
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, centered, composer, 48)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, scrollable)
                val factory = NodeOps.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, columnPolicy, NodeOps.SET_POLICY)
                ComposeHelpers.set(composer, locals, NodeOps.SET_LOCALS)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, materialized, NodeOps.SET_MODIFIER)
                Texts.text(
                    stringResource(2132017380, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070,
                )
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = IndexedRestarter(changed, 13)
            }
        }

        @JvmStatic
        fun finishPrefixedWrite(out: Parcel, startPos: Int) {
            // Patches the placeholder that writeHeader left four bytes before startPos with the
            // number of bytes written since, then restores the position to the end. Example:
            // startPos 8 and an end of 28 write 20 at position 4, and writing continues at 28.
            // Without a matching writeHeader, this overwrites whatever int precedes startPos.
            val end = out.dataPosition()
            out.setDataPosition(startPos - 4)
            out.writeInt(end - startPos)
            out.setDataPosition(end)
        }

        @JvmStatic
        fun OptionalContent(
            modifier: UiModifier?,
            content: ((UiComposer, Int) -> Unit)?,
            composer: UiComposer,
            changed: Int,
        ) {
            // With content, renders it centered in a 64-unit box; without content, emits only a
            // spacer. The modifier slot is forced to 6, so only content's bits decide whether to
            // skip.
            composer.startRestartGroup(-1112171908)
            var resultModifier = modifier
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The passed modifier is not applied. ModifierRoot is used in both branches, and
                // the restart block receives it after a full run.
                resultModifier = ModifierRoot
                if (content == null) {
                    // The two branches use different replace group keys, so switching between null
                    // and non-null content discards the previous branch's slots.
                    composer.startReplaceGroup(2132629292)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.j(resultModifier, 16f, 1))
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(2132736149)
                    val sized = androidx.compose.foundation.layout.c_2.i(resultModifier, 64f)
                    val boxPolicy = BoxLayout.measurePolicy(Alignments.CENTER, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = ModifierOps.materialize(composer, sized)
                    val factory = NodeOps.CONSTRUCTOR
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelpers.set(composer, boxPolicy, NodeOps.SET_POLICY)
                    ComposeHelpers.set(composer, locals, NodeOps.SET_LOCALS)
                    val setKeyHash = NodeOps.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelpers.set(composer, materialized, NodeOps.SET_MODIFIER)
                    // Shifts content's slot (bits 4 to 6) down to bits 1 to 3 and keeps only
                    // those, passing content's own change bits into its first slot.
                    content.invoke(composer, dirty shr 3 and 0xe)
                    composer.endGroup(true)
                    composer.endGroup(false)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ScreenRestarter(resultModifier, content, changed, 6)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun jsonArrayToStringList(array: JSONArray?, target: ArrayList<String>?): List<String> {
            // Appends every element as a string to target, or to a new list when target is null,
            // and returns that list. A null array adds nothing. A JSONException from getString
            // propagates, and elements already appended stay in target.
            val list = target ?: ArrayList<String>()
            if (array != null) {
                var i = 0
                while (i < array.length()) {
                    list.add(array.getString(i))
                    i++
                }
            }
            return list
        }

        @JvmStatic
        fun OnboardingContent(
            state: OnboardingState,
            context: Context,
            onEvent: Function1<*, *>,
            composer: UiComposer,
            changed: Int,
        ) {
            // Chooses the body for the current state inside a column. It shows a loader while
            // loading, the item list once loaded, and the error view for OnboardingError; any
            // other state throws.
            composer.startRestartGroup(855519878)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(state)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(context)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onEvent)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val padded = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.c_2.c, 0f, 12f, 0f, 0f, 13,
                )
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierOps.materialize(composer, padded)
                val factory = NodeOps.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, columnPolicy, NodeOps.SET_POLICY)
                ComposeHelpers.set(composer, locals, NodeOps.SET_LOCALS)
                val setKeyHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    MiscKit.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, materialized, NodeOps.SET_MODIFIER)
                // Each branch sits in its own replace group with a distinct key, so moving between
                // states drops the previous branch's remembered values.
                if (state is OnboardingLoading) {
                    composer.startReplaceGroup(882554082)
                    CenteredLoader(0, composer)
                    composer.endGroup(false)
                } else if (state is OnboardingLoaded) {
                    composer.startReplaceGroup(882556507)
                    val items = state.items
                    composer.startReplaceGroup(882559218)
                    val contextChanged = composer.changedInstance(context)
                    // eventFlags equal to 256 means onEvent was reported changed. The two
                    // handlers, tagged 1 and 2, are rebuilt when that happens or when the Context
                    // instance changes.
                    val eventFlags = dirty and 0x380
                    val primaryInvalid = contextChanged or (eventFlags == 256)
                    var primary = composer.rememberedValue()
                    val empty = ComposerDefaults.EMPTY
                    if (primaryInvalid || primary === empty) {
                        primary = ItemHandler(context, onEvent, 1)
                        composer.updateRememberedValue(primary)
                    }
                    val onPrimary = primary as Function1<*, *>
                    composer.endGroup(false)
                    composer.startReplaceGroup(882564242)
                    val secondaryInvalid = (eventFlags == 256) or composer.changedInstance(context)
                    var secondary = composer.rememberedValue()
                    if (secondaryInvalid || secondary === empty) {
                        secondary = ItemHandler(context, onEvent, 2)
                        composer.updateRememberedValue(secondary)
                    }
                    val onSecondary = secondary as Function1<*, *>
                    composer.endGroup(false)
                    ItemList(items, onPrimary, onSecondary, composer, 0)
                    composer.endGroup(false)
                } else {
                    if (state != OnboardingError) {
                        throw StringHelpers.unexpectedBranch(882552555, composer, false)
                    }
                    composer.startReplaceGroup(882570122)
                    ErrorState(0, composer)
                    composer.endGroup(false)
                }
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ListRestarter(changed, 13, state, context, onEvent)
            }
        }

        @JvmStatic
        fun writeIntHeader(out: Parcel, key: Int, length: Int) {
            // Packs the key into the low 16 bits and the payload length into the high 16, for
            // fields whose size is known up front. Example: key 3 with length 4 gives 0x00040003.
            // The key must fit in 16 bits, or it runs into the length bits.
            out.writeInt(key or (length shl 16))
        }

        @JvmStatic
        fun WebViewContent(
            url: String,
            options: WebOptions,
            onEvent: Function1<*, *>,
            onBack: Function0<*>,
            composer: UiComposer,
            changed: Int,
        ) {
            // Hosts a web page for url in a scaffold whose top bar is wired to onBack. The
            // OnboardingWebClient is created on first composition from the parsed url, options and
            // onEvent, and then reused as is, even if those arguments later differ.
            composer.startRestartGroup(432157482)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(url)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                // Bit 0x40 in options' slot selects comparison by instance; without it, options
                // are compared by equality.
                val optionsChanged = if ((changed and 0x40) == 0) composer.changed(options) else composer.changedInstance(options)
                dirty = dirty or (if (optionsChanged) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onEvent)) 256 else 128)
            }
            val dirty2 = if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onBack)) 2048 else 1024) else dirty
            // Mask 0x493 covers bit 0 and the "same" bits of the four slots. 1170 (0x492) means no
            // slot changed and no recomposition is forced.
            if ((dirty2 and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val webState = WebStates.remember(url, composer)
                composer.startReplaceGroup(-5958498)
                var remembered = composer.rememberedValue()
                if (remembered === ComposerDefaults.EMPTY) {
                    val urlBuilder = u5_2()
                    urlBuilder.h(null, url)
                    val parsedUrl = urlBuilder.d()
                    remembered = OnboardingWebClient(parsedUrl, options, onEvent)
                    composer.updateRememberedValue(remembered)
                }
                val client = remembered as OnboardingWebClient
                composer.endGroup(false)
                Scaffolds.scaffold(
                    null, null,
                    ComposableLambdas.remember(-1023851729, TopBarContent(webState, 10, onBack), composer),
                    null, null, null, 0, false, null, false, null, 0f, 0L, 0L, 0L, 0L, 0L,
                    ComposableLambdas.remember(-20193432, WebContent(webState, 13, client), composer),
                    composer, 384, 12582912, 131067,
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = WebRestarter(url, options, onEvent, onBack, changed, 15)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStringList(reader: JsonReader): ArrayList<String> {
            // Reads one JSON array of strings from the current reader position, including its
            // closing bracket. nextString throws IllegalStateException for a token that is neither
            // a string nor a number.
            val list = ArrayList<String>()
            reader.beginArray()
            while (reader.hasNext()) {
                list.add(reader.nextString())
            }
            reader.endArray()
            return list
        }

        @JvmStatic
        fun readParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Counterpart of the per-element layout in the array and list writers: a 0 marker
            // means null. Any other value counts as present, and the creator reads the element
            // right after it; the size int is used only as the marker.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun readJsonArray(reader: JsonReader): JSONArray {
            // Converts a JsonReader array into a JSONArray, recursing through readJsonObject for
            // nested values. Numbers are always read as doubles, so 3 comes back as 3.0. A JSON
            // null or any other unlisted token ends in IllegalStateException from error().
            val arr = JSONArray()
            reader.beginArray()
            while (reader.hasNext()) {
                val t = reader.peek()
                when {
                    JsonToken.BEGIN_ARRAY == t -> arr.put(readJsonArray(reader))
                    JsonToken.BEGIN_OBJECT == t -> arr.put(readJsonObject(reader))
                    JsonToken.BOOLEAN == t -> arr.put(reader.nextBoolean())
                    JsonToken.NUMBER == t -> arr.put(reader.nextDouble())
                    JsonToken.STRING == t -> arr.put(reader.nextString())
                    else -> error("unexpected json token: $t")
                }
            }
            reader.endArray()
            return arr
        }

        @JvmStatic
        fun checkHyphenAt(index: Int, text: String) {
            // Requires a '-' at index and throws IllegalArgumentException showing the character
            // found. An index outside text throws from the indexing itself, before any message is
            // built.
            if (text[index] != '-') {
                throw IllegalArgumentException(
                    "Expected '-' (hyphen) at index $index, but was '${text[index]}'",
                )
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getOrCreateObject(key: String, json: JSONObject): JSONObject =
            try {
                // Returns the object stored under key. When the key is missing or holds something
                // that is not an object, a new empty object is put under key and returned,
                // replacing any old value.
                json.getJSONObject(key)
            } catch (_: JSONException) {
                val jSONObject = JSONObject()
                json.put(key, jSONObject)
                jSONObject
            }

        @JvmStatic
        fun encodeLongToChars(value: Long, destination: ByteArray, offset: Int, byteCount: Int) {
            // Writes the low byteCount bytes of value as 2 × byteCount characters into destination
            // at offset, filling from the right. Example: byteCount 2 and offset 0 fill indexes 3
            // and 2 from the lowest byte, then 1 and 0 from the next. Higher bytes of value are
            // ignored, and destination needs room up to offset + 2 × byteCount − 1.
            var remaining = value
            var index = byteCount * 2 + offset
            for (i in 0 until byteCount) {
                // Each byte maps to two hex characters packed into one int
                val chars = HexDigits.PAIRS[(0xffL and remaining).toInt()]
                // The entry's low 8 bits go to the right-hand position, and bits 8 to 15 to the
                // left-hand one.
                destination[index - 1] = chars.toByte()
                index -= 2
                destination[index] = (chars shr 8).toByte()
                remaining = remaining shr 8
            }
        }

        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun readJsonObject(reader: JsonReader): JSONObject {
            // Object version of readJsonArray, with the same token handling. A duplicate name
            // keeps its last value, because put overwrites.
            val obj = JSONObject()
            reader.beginObject()
            while (reader.hasNext()) {
                val key = reader.nextName()
                val t = reader.peek()
                when {
                    JsonToken.BEGIN_ARRAY == t -> obj.put(key, readJsonArray(reader))
                    JsonToken.BEGIN_OBJECT == t -> obj.put(key, readJsonObject(reader))
                    JsonToken.BOOLEAN == t -> obj.put(key, reader.nextBoolean())
                    JsonToken.NUMBER == t -> obj.put(key, reader.nextDouble())
                    JsonToken.STRING == t -> obj.put(key, reader.nextString())
                    else -> error("unexpected json token: $t")
                }
            }
            reader.endObject()
            return obj
        }

        @JvmStatic
        fun readLongBigEndian(index: Int, bytes: ByteArray): Long {
            // Assembles eight bytes starting at index, most significant first, masking each so
            // negative bytes do not sign-extend. Example: bytes 00 00 00 00 00 00 01 02 give
            // 0x0102 = 258. index + 7 must lie inside the array.
            val high =
                ((bytes[index].toLong() and 255) shl 56) or
                    ((bytes[index + 1].toLong() and 255) shl 48) or
                    ((bytes[index + 2].toLong() and 255) shl 40) or
                    ((bytes[index + 3].toLong() and 255) shl 32) or
                    ((bytes[index + 4].toLong() and 255) shl 24) or
                    ((bytes[index + 5].toLong() and 255) shl 16) or
                    ((bytes[index + 6].toLong() and 255) shl 8)
            return (bytes[index + 7].toLong() and 255) or high
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJsonArray(writer: JsonWriter, array: JSONArray) {
            // Writes strings, numbers and booleans directly, and objects and arrays recursively.
            // JSONObject.NULL or any other type raises JSONException, which is rethrown as
            // IOException.
            try {
                writer.beginArray()
                for (i in 0 until array.length()) {
                    val item = array.get(i)
                    if (item is String) {
                        writer.value(item)
                    } else if (item is Number) {
                        writer.value(item)
                    } else if (item is Boolean) {
                        writer.value(item)
                    } else if (item is JSONObject) {
                        writeJsonObject(writer, item)
                    } else {
                        if (item !is JSONArray) {
                            throw JSONException("unable to write field: $item")
                        }
                        writeJsonArray(writer, item)
                    }
                }
                writer.endArray()
            } catch (e: JSONException) {
                throw IOException(e)
            }
        }

        @JvmStatic
        fun appendAlternatives(
            builder: FormatBuilder,
            otherFormats: Array<(FormatBuilder) -> Unit>,
            mainFormat: (FormatBuilder) -> Unit,
        ) {
            // Builds each alternative, then the main format, each in its own empty builder, wraps
            // every result as a ConcatStructure, and appends one AlternativesStructure to builder.
            // Alternatives keep the array order and are built before main, so the lambdas run in
            // that order. An empty array yields an AlternativesStructure with no alternatives.
            val alternatives = ArrayList<ConcatStructure>(otherFormats.size)
            for (format in otherFormats) {
                val inner = builder.createEmpty()
                format.invoke(inner)
                val structure = inner.structure()
                alternatives.add(ConcatStructure(structure.formats))
            }
            val inner = builder.createEmpty()
            mainFormat.invoke(inner)
            val structure = inner.structure()
            val main = ConcatStructure(structure.formats)
            builder.structure().add(AlternativesStructure(main, alternatives))
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJsonObject(writer: JsonWriter, json: JSONObject) {
            // Writes each key and then its value, using the same type rules as writeJsonArray.
            // writer.name(key) returns the writer, so nested objects and arrays become that key's
            // value. Keys follow the JSONObject's own iteration order.
            try {
                writer.beginObject()
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = json.get(key)
                    if (value is String) {
                        writer.name(key).value(value)
                        continue
                    }
                    if (value is Number) {
                        writer.name(key).value(value)
                        continue
                    }
                    if (value is Boolean) {
                        writer.name(key).value(value)
                        continue
                    }
                    if (value is JSONObject) {
                        writeJsonObject(writer.name(key), value)
                        continue
                    }
                    if (value !is JSONArray) {
                        throw JSONException("unable to write field: $value")
                    }
                    writeJsonArray(writer.name(key), value)
                }
                writer.endObject()
            } catch (e: JSONException) {
                throw IOException(e)
            }
        }

        @JvmStatic
        fun appendOptional(builder: FormatBuilder, onZero: String, format: (FormatBuilder) -> Unit) {
            // Builds format in a fresh builder and appends the result to builder's structure,
            // wrapped as an OptionalStructure together with onZero.
            val target = builder.structure()
            val inner = builder.createEmpty()
            format.invoke(inner)
            val structure = inner.structure()
            val concatenated = ConcatStructure(structure.formats)
            target.add(OptionalStructure(onZero, concatenated))
        }

        @JvmStatic
        fun toJsonString(value: zp?): String? {
            // Serializes a zp through writeJsonValue into a string. Returns null for a null input,
            // and also when writing throws IOException, which is logged.
            var result: String? = null
            if (value != null) {
                val out = StringWriter()
                try {
                    val writer = JsonWriter(out)
                    writeJsonValue(writer, value)
                    writer.close()
                } catch (e: IOException) {
                    AdLog.error("Error when writing JSON.", e)
                    return result
                }
                result = out.toString()
            }
            return result
        }

        @JvmStatic
        suspend fun readText(response: ResponseHandle, fallbackCharset: Charset): String {
            // Decodes the response body as text, using the charset from its Content-Type when
            // present and fallbackCharset otherwise. typeOf<Source>() sits in a try, so the body
            // request still proceeds with a null KType when that type cannot be built. Decoding is
            // capped at Int.MAX_VALUE characters.
            val contentType = CompatKit.contentTypeOf(response)
            val charset = if (contentType != null) CharsetLookup.charsetOf(contentType) else null
            val decoder = (charset ?: fallbackCharset).newDecoder()
            val call = response.call()
            val sourceClass = Source::class
            var sourceType: KType? = null
            try {
                sourceType = typeOf<Source>()
            } catch (_: Throwable) {
            }
            val body = call.bodyNullable(TypeInfoSpec(sourceClass, sourceType)) as Source
            return TextDecoding.decode(decoder, body, Int.MAX_VALUE)
        }

        @JvmStatic
        fun getNestedObject(json: JSONObject?, path: Array<String>): JSONObject? {
            // Follows every path element except the last and returns the object that should hold
            // the final key; a missing step returns null. Example: path [a, b, c] returns
            // json.a.b, and the caller reads c from it. A path of zero or one element returns json
            // itself.
            var current = json
            for (i in 0 until path.size - 1) {
                if (current == null) {
                    return null
                }
                current = current.optJSONObject(path[i])
            }
            return current
        }

        @JvmStatic
        fun getFormats(builder: FormatBuilder): CombinedStructure {
            // Wraps the builder's current formats list in a CombinedStructure.
            val formats = builder.structure().formats
            return CombinedStructure(formats)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJsonValue(writer: JsonWriter, value: Any?) {
            // Writes null, numbers, booleans and strings directly, a zp through writeJsonObject on
            // its d field, maps as objects and lists as arrays, recursing as needed. Map entries
            // with non-String keys are skipped. Any other type is written as JSON null instead of
            // failing.
            if (value == null) {
                writer.nullValue()
                return
            }
            if (value is Number) {
                writer.value(value)
                return
            }
            if (value is Boolean) {
                writer.value(value)
                return
            }
            if (value is String) {
                writer.value(value)
                return
            }
            if (value is zp) {
                writeJsonObject(writer, value.d)
                return
            }
            if (value is Map<*, *>) {
                writer.beginObject()
                for ((key, entryValue) in value) {
                    if (key is String) {
                        writeJsonValue(writer.name(key), entryValue)
                    }
                }
                writer.endObject()
                return
            }
            if (value is List<*>) {
                writer.beginArray()
                for (item in value) {
                    writeJsonValue(writer, item)
                }
                writer.endArray()
                return
            }
            writer.nullValue()
        }

        @JvmStatic
        fun appendLiteral(builder: FormatBuilder, value: String) {
            // Appends a ConstantStructure holding the literal after whatever builder's structure
            // already contains.
            builder.structure().add(ConstantStructure(value))
        }
    }
}
