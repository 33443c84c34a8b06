/*
 * Composes a horizontally draggable progress bar inside a BoxWithConstraints. An outer box carries
 * the drag gesture and the padding, and an inner box hands three progress fractions to
 * indicatorSlot. When showIndicator is set and maxY is non-negative, a sibling box placed by
 * IndicatorOffset hosts barSetting. Remembered states shared by the callbacks tie these together:
 * a dragging flag, a Long drag position, and an Int state handed to the indicator's size listener.
 * Drag deltas go to DragChangeHandler, drag start to SnapCoroutine and drag stop to
 * RegionSelectionContinuation.
 */
package app.progress

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.layout.onSizeChanged
import app.calendar.SelectionCallback
import app.epaper.settings.RegionSelectionContinuation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materializeModifier
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy

/**
 * Holds the inputs of one composition pass; each remembered callback below captures the values it
 * needs and is rebuilt only when the keys it checks change.
 */
class ProgressBarContent(
    private val max: Long,
    private val expanded: Boolean,
    private val maxY: Long,
    private val enabled: Boolean,
    private val startBinding: MutableState<Boolean>,
    private val endBinding: MutableState<Boolean>,
    private val curBinding: MutableState<Boolean>,
    private val padding: PaddingValues,
    private val secondaryBinding: MutableState<Long>,
    private val layoutDirection: LayoutDirection,
    private val showIndicator: Boolean,
    private val indicatorSlot: Function5<Float, Float, Float, Composer, Int, Unit>,
    private val curValue: Long,
    private val barSetting: Function4<Any?, Any?, Any?, Any?, Unit>,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    override fun invoke(
        boxScope: BoxWithConstraintsScope,
        composer: Composer,
        actionCode: Int
    ) {
        @Suppress("NAME_SHADOWING") var actionCode = actionCode
        // If the caller left the scope-change bits (mask 6) unset, they are filled in here: 4 when
        // the composer sees boxScope as changed, 2 otherwise, so the skip test below can rely on
        // them.
        if ((actionCode and 6) == 0) {
            actionCode = actionCode or if (composer.changed(boxScope)) 4 else 2
        }
        // The whole body is skipped only when the flags masked with 19 equal 18 and the composer
        // allows skipping.
        if ((actionCode and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each remembered value sits in its own replaceable group with a fixed key. Groups
            // must open and close in pairs and in the same order on every pass, or remembered
            // values would be read from the wrong slots.
            composer.startReplaceableGroup(-439317591)
            var cacheVal = composer.rememberedValue()
            if (cacheVal == Composer.Empty) {
                // The drag flag starts false and survives recomposition because it is stored in
                // the slot table.
                cacheVal = mutableStateOf(false, structuralEqualityPolicy())
                composer.updateRememberedValue(cacheVal)
            }
            val dragging = cacheVal as MutableState<Boolean>
            // Ends the previous group, starts the next one and reads its remembered value.
            var cacheVal2 = run { composer.endReplaceableGroup(); composer.startReplaceableGroup(-439315542); composer.rememberedValue() }
            if (cacheVal2 == Composer.Empty) {
                cacheVal2 = mutableLongStateOf(0L)
                composer.updateRememberedValue(cacheVal2)
            }
            val currentState = cacheVal2 as MutableLongState
            composer.endReplaceableGroup()
            // Follow the external position while no drag is in progress.
            if (!dragging.value) {
                // This write runs during composition on every idle pass; the derived state below
                // ignores currentState until dragging becomes true.
                currentState.longValue = max
            }
            composer.startReplaceableGroup(-439311668)
            var cacheVal3 = composer.rememberedValue()
            if (cacheVal3 == Composer.Empty) {
                // Remembered without keys, so this derived state is created only once. It
                // recomputes when a state it reads changes, switching between the local drag
                // position and secondaryBinding.
                cacheVal3 = derivedStateOf {
                    if (dragging.value) currentState.longValue else secondaryBinding.value
                }
                composer.updateRememberedValue(cacheVal3)
            }
            val displayedPosition = cacheVal3 as State<Long>
            composer.endReplaceableGroup()
            val density: Density = composer.consume(LocalDensity)
            // The paddings come from padding.b and padding.a for the current layout direction and
            // are converted to pixels with the local density.
            val startPaddingPx = with(density) { padding.b(layoutDirection).toPx() }
            val density2: Density = composer.consume(LocalDensity)
            val endPaddingPx = with(density2) { padding.a(layoutDirection).toPx() }
            // Example: maxWidth 1000 px with paddings of 16 and 24 px leaves 960 px.
            val trackWidth = boxScope.constraints.maxWidth - startPaddingPx - endPaddingPx
            composer.startReplaceableGroup(-439295480)
            var cacheVal4 = composer.rememberedValue()
            if (cacheVal4 == Composer.Empty) {
                cacheVal4 = mutableIntStateOf(0)
                composer.updateRememberedValue(cacheVal4)
            }
            val componentIndex = cacheVal4 as MutableIntState
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-439293333)
            // The changed calls are joined with the non-short-circuit or, so each one runs and
            // records its key on every pass; skipping one would shift the later slots.
            val trackWidthChanged = composer.changed(trackWidth) or composer.changed(expanded)
            var startFloat = composer.rememberedValue()
            if (trackWidthChanged || startFloat == Composer.Empty) {
                // Rebuilt whenever trackWidth or expanded changes, because those are passed as
                // plain Float and Boolean values, while componentIndex is passed as the state
                // object.
                startFloat = derivedStateOf(PositionProvider(expanded, trackWidth, componentIndex))
                composer.updateRememberedValue(startFloat)
            }
            val startStateInfo = startFloat as State<Float>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-439283860)
            val durationChanged = composer.changed(maxY)
            var endFloat = composer.rememberedValue()
            if (durationChanged || endFloat == Composer.Empty) {
                // Rebuilt only when maxY changes; displayedPosition is passed as the state object
                // itself rather than its current value.
                endFloat = derivedStateOf(FractionProvider(maxY, displayedPosition))
                composer.updateRememberedValue(endFloat)
            }
            val endStateFloat = endFloat as State<Float>
            composer.endReplaceableGroup()
            // Dragging is enabled only when enabled is true and maxY is zero or more.
            val contentAlign = enabled && maxY >= 0L
            composer.startReplaceableGroup(-439273580)
            val deltaChanged = composer.changed(endStateFloat) or
                composer.changed(startStateInfo) or
                composer.changed(maxY) or
                composer.changed(startBinding)
            var deltaSlot = composer.rememberedValue()
            // Rebuilt whenever either derived state object, maxY or startBinding changes, so the
            // handler never keeps a replaced state.
            if (deltaChanged || deltaSlot == Composer.Empty) {
                deltaSlot = DragChangeHandler(
                    maxY,
                    endStateFloat,
                    startStateInfo,
                    currentState,
                    startBinding
                )
                composer.updateRememberedValue(deltaSlot)
            }
            val onDelta = deltaSlot as (Float) -> Unit
            composer.endReplaceableGroup()
            // The draggable state forwards each horizontal drag delta, in pixels, to onDelta.
            val draggableState = rememberDraggableState(onDelta, composer)
            composer.startReplaceableGroup(-439261443)
            val dragStartChanged = composer.changed(startPaddingPx) or
                composer.changed(expanded) or
                composer.changed(startStateInfo) or
                composer.changed(maxY) or
                composer.changed(endBinding)
            var dragStartSlot = composer.rememberedValue()
            if (dragStartChanged || dragStartSlot == Composer.Empty) {
                // Runs as onDragStarted with the start offset. It shares the dragging flag, the
                // drag position and componentIndex, and also gets the start padding and maxY.
                dragStartSlot = SnapCoroutine(
                    startPaddingPx,
                    maxY,
                    dragging,
                    expanded,
                    componentIndex,
                    startStateInfo,
                    currentState,
                    endBinding,
                    null
                )
                composer.updateRememberedValue(dragStartSlot)
            }
            val onDragStarted = dragStartSlot as suspend CoroutineScope.(Offset) -> Unit
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-439243809)
            val dragStopChanged = composer.changed(curBinding)
            var dragStopSlot = composer.rememberedValue()
            if (dragStopChanged || dragStopSlot == Composer.Empty) {
                // Used as onDragStopped, which receives the drag velocity. It is rebuilt only when
                // curBinding changes and shares currentState and dragging with the other
                // callbacks.
                dragStopSlot = RegionSelectionContinuation(
                    curBinding,
                    currentState,
                    dragging,
                    null
                )
                composer.updateRememberedValue(dragStopSlot)
            }
            val onDragStopped = dragStopSlot as suspend CoroutineScope.(Float) -> Unit
            composer.endReplaceableGroup()
            val dragModifier = Modifier.draggable(
                state = draggableState,
                orientation = Orientation.Horizontal,
                enabled = contentAlign,
                startDragImmediately = true,
                onDragStarted = onDragStarted,
                onDragStopped = onDragStopped,
            )
            val fillModifier = Modifier.fillMaxSize()
            // Because draggable comes before padding in the chain, the gesture area covers the
            // whole box including the padding, while the children are laid out inside it.
            val outerModifier = fillModifier.then(dragModifier).padding(padding)
            val alignment = Alignment.TopStart

            // Outer box holding the bar and the indicator.
            val outerPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
            // Manual node emission: open a reusable node, create it on first insertion or reuse
            // it, then set the measure policy, composition locals, key hash and modifier. Each
            // such node must be closed by a matching endNode.
            val compositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(outerModifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(outerPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(currentCompositionLocalMap, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only on insertion or when the remembered hash differs.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(materialized, setModifier)

            // Inner box with the bar itself.
            val innerPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
            val innerKeyHash = composer.compoundKeyHash
            val innerLocalMap = composer.currentCompositionLocalMap
            val innerMaterialized = composer.materializeModifier(fillModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(innerPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(innerLocalMap, setLocals)
            if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                composer.updateRememberedValue(innerKeyHash); composer.apply(innerKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(innerMaterialized, setModifier)
            // Each fraction divides by maxY only when maxY is positive and is 0 otherwise.
            // Example: maxY 200 with secondaryBinding 50, drag position 100 and curValue 150 gives
            // 0.25, 0.5 and 0.75. This first one reads secondaryBinding directly, not
            // displayedPosition.
            val trackLength =
                if (maxY > 0L) secondaryBinding.value.toFloat() / maxY else 0.0f
            val clampedProgress =
                if (maxY > 0L) currentState.longValue.toFloat() / maxY else 0.0f
            val secondaryTrackLength =
                if (maxY > 0L) curValue.toFloat() / maxY else 0.0f
            // indicatorSlot receives the three fractions in this order, then the composer and a
            // zero flag.
            indicatorSlot.invoke(trackLength, clampedProgress, secondaryTrackLength, composer, 0)
            // Closes the inner box, so the indicator box below becomes its sibling inside the
            // outer box.
            composer.endNode()

            // This group opens even when the indicator is hidden, so later slot positions stay the
            // same whether or not the indicator is shown.
            composer.startReplaceableGroup(-1764173598)
            if (maxY >= 0L && showIndicator) {
                val wrapModifier = androidx.compose.foundation.layout.c_2.o(
                    Modifier,
                    null,
                    true,
                    1
                )
                composer.startReplaceableGroup(-1764167801)
                var cacheRem = composer.rememberedValue()
                if (cacheRem == Composer.Empty) {
                    // Size listener created once with 1 and componentIndex and attached through
                    // onSizeChanged, so it runs when the indicator's measured size changes.
                    cacheRem = SelectionCallback(1, componentIndex)
                    composer.updateRememberedValue(cacheRem)
                }
                val onIndicatorSize = cacheRem as (IntSize) -> Unit
                composer.endReplaceableGroup()
                val sizedModifier = wrapModifier.onSizeChanged(onIndicatorSize)
                composer.startReplaceableGroup(-1764165298)
                val offsetChanged = composer.changed(expanded) or
                    composer.changed(endStateFloat) or
                    composer.changed(startStateInfo)
                var offsetSlot = composer.rememberedValue()
                if (offsetChanged || offsetSlot == Composer.Empty) {
                    // Modifier.offset with a lambda evaluates it during placement, so state reads
                    // inside IndicatorOffset move the indicator without recomposing this body. The
                    // lambda is rebuilt when expanded or either derived state object changes.
                    offsetSlot = IndicatorOffset(
                        expanded,
                        endStateFloat,
                        startStateInfo,
                        componentIndex
                    )
                    composer.updateRememberedValue(offsetSlot)
                }
                val indicatorOffset = offsetSlot as (Density) -> IntOffset
                composer.endReplaceableGroup()
                val indicatorModifier = sizedModifier.offset(indicatorOffset)

                // Box holding the draggable indicator.
                val indicatorPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                val indicatorKeyHash = composer.compoundKeyHash
                val indicatorLocalMap = composer.currentCompositionLocalMap
                val indicatorMaterialized = composer.materializeModifier(indicatorModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(indicatorPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(indicatorLocalMap, setLocals)
                if (composer.inserting || composer.rememberedValue() != indicatorKeyHash) {
                    composer.updateRememberedValue(indicatorKeyHash); composer.apply(indicatorKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(indicatorMaterialized, setModifier)
                // barSetting gets enabled and the current drag flag; reading dragging.value in
                // composition makes this body recompose when a drag starts or stops.
                barSetting.invoke(enabled, dragging.value, composer, 0)
                composer.endNode()
            }
            composer.endReplaceableGroup()
            // Closes the outer box node, after the indicator group has been ended.
            composer.endNode()
        }
    }
}
