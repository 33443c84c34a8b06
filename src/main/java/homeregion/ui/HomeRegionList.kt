/*
 * Holds Compose UI pieces plus layout and subtitle helpers. HomeRegionItem turns a model value
 * into a Transition and passes it to SelectableRegionList. That list keeps every state the
 * transition still shows composed in one Box, and drops the old states once the transition
 * settles. HomeRegionDialogContent lays out a toolbar, a divider, a title, a formatted message and
 * two buttons, and the toolbar and both buttons are wired to one cancel callback.
 * checkScrollContainerConstraints rejects an unbounded size on the scroll axis. outputCues walks a
 * media3 Subtitle from a start time and hands each event to outputCuesForEvent, which sends its
 * cues with their timing to a consumer.
 */
package homeregion.ui

import de.dorvonor.oneplatform.R
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import buttons.PrimaryButton
import buttons.SecondaryButton
import dialogactions.DialogActionInvoker
import fadeitems.FadingStateContent
import sheet.SheetDivider
import sheet.SheetToolbar

@Composable
fun <T> HomeRegionItem(
    model: T,
    modifier: Modifier = Modifier,
    state: FiniteAnimationSpec<Float> = tween(),
    contentPadding: String,
    changeCountry: @Composable (T) -> Unit
) {
    // model becomes the transition's target state and contentPadding its label, so a new model
    // value starts an animation from the previous one.
    val transition = updateTransition(model, contentPadding)
    SelectableRegionList(transition, modifier, state, provider = changeCountry)
}

/**
 * Composes every state the transition is still showing, each through FadingStateContent with the
 * given animation spec. contentPadding maps a state to the key that keeps each state's composition
 * separate.
 */
@Composable
fun <T> SelectableRegionList(
    states: Transition<T>,
    modifier: Modifier = Modifier,
    lazyListState: FiniteAnimationSpec<Float> = tween(),
    contentPadding: (T) -> Any? = { it },
    provider: @Composable (T) -> Unit
) {
    // Ordered list of the states still composed. It starts with the current state and is kept
    // across recompositions.
    val currentlyVisible = remember { mutableStateListOf<T>().apply { add(states.currentState) } }
    // Maps each visible state to its content lambda. A missing entry for the target is what
    // triggers the rebuild below.
    val contentMap = remember { mutableScatterMapOf<T, @Composable () -> Unit>() }
    // Once the transition has settled, only the target state stays visible
    if (states.currentState == states.targetState) {
        // Skips cleanup when only the target is left, so a settled transition does not clear and
        // rebuild the map on every recomposition.
        if (currentlyVisible.size != 1 || currentlyVisible[0] != states.targetState) {
            currentlyVisible.removeAll { it != states.targetState }
            contentMap.clear()
        }
    }
    // A new target state rebuilds the content of every visible state
    if (!contentMap.containsKey(states.targetState)) {
        // Example: the list is [A] and the target changes to B. B is not found, so the list
        // becomes [A, B] and both get content. When B settles, A is removed and the map is
        // cleared, and then B alone is rebuilt. An equal entry already in the list is replaced in
        // place, which keeps its position.
        val replacementIndex = currentlyVisible.indexOfFirst { it == states.targetState }
        if (replacementIndex == -1) {
            currentlyVisible.add(states.targetState)
        } else {
            currentlyVisible[replacementIndex] = states.targetState
        }
        // Every entry is recreated from the current list, so the map holds exactly the visible
        // states.
        contentMap.clear()
        for (i in 0 until currentlyVisible.size) {
            val stateForContent = currentlyVisible[i]
            contentMap[stateForContent] = {
                FadingStateContent(states, lazyListState, stateForContent, provider)
            }
        }
    }
    Box(modifier) {
        for (i in 0 until currentlyVisible.size) {
            val stateForContent = currentlyVisible[i]
            // Each state's content is grouped under the value contentPadding derives from it, so
            // adding or removing a state does not move another state's composition.
            key(contentPadding(stateForContent)) {
                contentMap[stateForContent]?.invoke()
            }
        }
    }
}

/**
 * Centred column that shows a toolbar with no title, a divider, the title text and a message built
 * from the title, followed by full-width primary and secondary buttons.
 */
@Composable
fun HomeRegionDialogContent(
    title: String,
    cancel: (Any?) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // remember(cancel) keeps one invoker per control until cancel changes. The toolbar and the
        // two buttons each pass a different number to DialogActionInvoker along with the same
        // cancel.
        SheetToolbar(
            onCloseClick = remember(cancel) { DialogActionInvoker(2, cancel) },
            title = null
        )
        SheetDivider(null)
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 16.dp),
            color = colorResource(R.color.region_dialog_title_text),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
        // The string resource is used as a format pattern with title as its only argument.
        Text(
            text = String.format(stringResource(R.string.region_remove_message), title),
            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.app_font_regular)),
            textAlign = TextAlign.Center
        )
        PrimaryButton(
            onClick = remember(cancel) { DialogActionInvoker(3, cancel) },
            modifier = Modifier.fillMaxWidth(),
            content = HomeRegionButtonContents.primary
        )
        SecondaryButton(
            onClick = remember(cancel) { DialogActionInvoker(4, cancel) },
            modifier = Modifier.fillMaxWidth(),
            content = HomeRegionButtonContents.secondary
        )
    }
}

/**
 * Int.MAX_VALUE is the infinite maximum in Compose constraints. Only the axis given by orientation
 * is checked, so the cross axis may stay unbounded.
 */
fun checkScrollContainerConstraints(constraints: Constraints, orientation: Orientation) {
    if (orientation == Orientation.Vertical) {
        if (constraints.maxHeight == Int.MAX_VALUE) {
            throw IllegalStateException("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
        }
    } else if (constraints.maxWidth == Int.MAX_VALUE) {
        throw IllegalStateException("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
    }
}

/**
 * Emits one CuesWithTiming that spans from this event to the next. An event with no cues returns
 * before any check. The last event must have no cues, because no later event bounds its duration;
 * if it has cues, IllegalStateException is thrown.
 */
fun outputCuesForEvent(subtitle: Subtitle, eventIndex: Int, output: Consumer<CuesWithTiming>) {
    val startTimeUs = subtitle.getEventTime(eventIndex)
    val cues = subtitle.getCues(startTimeUs)
    if (cues.isEmpty()) {
        return
    }
    if (eventIndex == subtitle.eventTimeCount - 1) {
        throw IllegalStateException()
    }
    val durationUs = subtitle.getEventTime(eventIndex + 1) - subtitle.getEventTime(eventIndex)
    // Events with equal times give a zero duration and are dropped.
    if (durationUs > 0L) {
        output.accept(CuesWithTiming(cues, startTimeUs, durationUs))
    }
}

/**
 * Outputs the events from the start time onward first, and the earlier ones after them only when
 * outputAllCues is set. Example with events at 0, 100, 200 and 300 and a start of 150: the first
 * event after 150 is index 2. The cues active at 150 are sent as (150, 50), then events 2 and 3.
 * With outputAllCues, event 0 follows, and last come the cues at 150, timed from 100 for 50.
 */
fun outputCues(subtitle: Subtitle, outputOptions: SubtitleParser.OutputOptions, output: Consumer<CuesWithTiming>) {
    val startTimeUs = outputOptions.startTimeUs
    var eventIndex = 0
    var startIndex: Int
    // This fixed value skips the search, so output starts at event 0 and no partial cue is sent.
    if (startTimeUs == -9223372036854775807L) {
        startIndex = 0
    } else {
        startIndex = subtitle.getNextEventTimeIndex(startTimeUs)
        // No event comes after the start time, so startIndex equals the count and the forward loop
        // sends nothing.
        if (startIndex == -1) {
            startIndex = subtitle.eventTimeCount
        }
        // An event that starts exactly at the start time is output with the remaining events
        if (startIndex > 0 && subtitle.getEventTime(startIndex - 1) == startTimeUs) {
            // With a start of 200 and an event at 200, startIndex goes from 3 back to 2, so that
            // event is sent whole and no partial cue is made.
            startIndex--
        }
    }
    // Set when the cues in force at the start time are cut at the next event and sent first.
    // outputAllCues later sends the part of that span that lies before the start time.
    var outputPartialCues = false
    if (startTimeUs != -9223372036854775807L && startIndex < subtitle.eventTimeCount) {
        val cuesAtStart = subtitle.getCues(startTimeUs)
        val nextEventTimeUs = subtitle.getEventTime(startIndex)
        if (!cuesAtStart.isEmpty()) {
            val requestedStartTimeUs = outputOptions.startTimeUs
            // Prevents a zero-length span when the start time equals the next event's time.
            if (requestedStartTimeUs < nextEventTimeUs) {
                output.accept(CuesWithTiming(cuesAtStart, requestedStartTimeUs, nextEventTimeUs - requestedStartTimeUs))
                outputPartialCues = true
            }
        }
    }
    var index = startIndex
    while (index < subtitle.eventTimeCount) {
        outputCuesForEvent(subtitle, index, output)
        index++
    }
    if (outputOptions.outputAllCues) {
        if (outputPartialCues) {
            // Steps back to the event that began before the start time. The earlier loop then
            // stops short of that event, and it is sent below in its cut form instead.
            startIndex--
        }
        while (eventIndex < startIndex) {
            outputCuesForEvent(subtitle, eventIndex, output)
            eventIndex++
        }
        if (outputPartialCues) {
            // Sent last: the cues at the start time, timed from the start of that event up to the
            // start time.
            output.accept(
                CuesWithTiming(
                    subtitle.getCues(startTimeUs),
                    subtitle.getEventTime(startIndex),
                    startTimeUs - subtitle.getEventTime(startIndex)
                )
            )
        }
    }
}
