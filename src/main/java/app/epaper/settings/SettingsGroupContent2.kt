/*
 * Renders the body of one settings group inside a ColumnScope as a Compose lambda: a single
 * button, a single switch row, or one switch row per push topic with dividers between them. Each
 * branch lets Compose skip the body when nothing changed. It then caches its click or toggle
 * handler in the composer's remembered slot, so a new handler object is made only when its inputs
 * change. The value, callback and kind must match: kind 0 expects a SettingsItem and a
 * one-argument callback, kind 1 a MutableState<Boolean>, and other kinds a PushTopicListState with
 * a two-argument callback.
 */
package app.epaper.settings

import app.epaper.settings.ui.SettingsButtons
import app.epaper.toggles.ToggleLambda
import app.epaper.topics.TopicLambda
import app.epaper.ui.SettingsSwitches
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.push.model.PushTopicState

/**
 * Content of a settings group; [kind] selects between a single button (0),
 * a single switch (1) and the list of push topic switches (any other value).
 */
class SettingsGroupContent2(
    val value: Any?,
    val enabled: Boolean,
    val callback: Function<*>,
    val kind: Int,
) : (androidx.compose.foundation.layout.ColumnScope, androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * Builds the switch variant: the checked state becomes the value and the kind is fixed to 1.
     */
    constructor(
        enabled: Boolean,
        state: androidx.compose.runtime.MutableState<Boolean>,
        onCheckedChange: (Any?) -> Any?,
    ) : this(state, enabled, onCheckedChange, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: androidx.compose.foundation.layout.ColumnScope,
        composer: androidx.compose.runtime.Composer,
        changed: Int,
    ) {
        // The masking test on changed is repeated in every branch, so each one can skip its whole
        // body the same way.
        when (kind) {
            0 -> {
                // Only when the 0x11 bits of changed equal 16 and composer.skipping is true is
                // composer.skipToGroupEnd() called; any other combination runs the body.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-691511688)
                    val onClick = callback as (Any?) -> Any?
                    val invalid = composer.changed(enabled) or composer.changed(onClick)
                    var remembered = composer.rememberedValue()
                    // The cached ToggleAction is rebuilt when enabled or onClick changed, or when
                    // the slot holds androidx.compose.runtime.Composer.Empty, so a stale enabled value is never kept.
                    if (invalid || remembered === androidx.compose.runtime.Composer.Empty) {
                        remembered = ToggleAction(onClick, enabled)
                        composer.updateRememberedValue(remembered)
                    }
                    composer.endReplaceGroup()
                    // The remembered ToggleAction is passed as the click handler, together with
                    // the group's SettingsItem.
                    SettingsButtons.button(value as SettingsItem, remembered as () -> Any?, composer, 0)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The switch colours use the current colour scheme's primary colour as the
                    // first argument.
                    val colors = androidx.compose.material.SwitchDefaults.colors(composer.consume(androidx.compose.material3.LocalColorScheme).primary, 0L, 0f, 0L, 0L, 0f, 0L, 0L, 0L, 0L, composer, 0, 0, 1022)
                    val title = SettingsComposables.switchTitle
                    val subtitle = SettingsComposables.switchSubtitle
                    composer.startReplaceGroup(-1790712222)
                    val onChange = callback as (Any?) -> Any?
                    val invalid = composer.changed(onChange)
                    val state = value as androidx.compose.runtime.MutableState<Boolean>
                    // The handler depends on both the callback and the state object, so replacing
                    // either one rebuilds it.
                    val changedAny = invalid or composer.changed(state)
                    var remembered = composer.rememberedValue()
                    if (changedAny || remembered === androidx.compose.runtime.Composer.Empty) {
                        remembered = ToggleLambda(1, state, onChange)
                        composer.updateRememberedValue(remembered)
                    }
                    composer.endReplaceGroup()
                    // The same MutableState serves as the checked state, and the remembered
                    // ToggleLambda handles changes.
                    SettingsSwitches.switchRow(
                        title,
                        null,
                        enabled,
                        value as androidx.compose.runtime.MutableState<Boolean>,
                        null,
                        subtitle,
                        colors,
                        remembered as (Any?) -> Any?,
                        composer,
                        196614,
                        18,
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val listState = value as PushTopicListState
                    // An empty topic list renders nothing.
                    listState.topics.forEachIndexed { index, item ->
                        val state = item as PushTopicState
                        // Each topic's switch starts checked only when the group is enabled and
                        // the topic is subscribed.
                        val checkedState = A1.f_2.S(0, composer, enabled && state.subscribed)
                        val colors = androidx.compose.material.SwitchDefaults.colors(composer.consume(androidx.compose.material3.LocalColorScheme).primary, 0L, 0f, 0L, 0L, 0f, 0L, 0L, 0L, 0L, composer, 0, 0, 1022)
                        // Title and description are built from the topic by TopicTextLambda with
                        // kinds 0 and 1, each under its own fixed key.
                        val title = androidx.compose.runtime.internal.rememberComposableLambda(1022075286, true, TopicTextLambda(state, 0), composer, 54)
                        val description = androidx.compose.runtime.internal.rememberComposableLambda(-648861455, true, TopicTextLambda(state, 1), composer, 54)
                        composer.startReplaceGroup(267807644)
                        val checkedChanged = composer.changed(checkedState)
                        val onToggle = callback as (Any?, Any?) -> Any?
                        val invalid = checkedChanged or composer.changed(onToggle) or composer.changedInstance(state)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered === androidx.compose.runtime.Composer.Empty) {
                            remembered = TopicLambda(checkedState, onToggle, state, 2)
                            composer.updateRememberedValue(remembered)
                        }
                        composer.endReplaceGroup()
                        SettingsSwitches.switchRow(
                            title,
                            null,
                            enabled,
                            checkedState,
                            null,
                            description,
                            colors,
                            remembered as (Any?) -> Any?,
                            composer,
                            196614,
                            18,
                        )
                        // Example: with three topics, dividers follow indexes 0 and 1 only.
                        composer.startReplaceGroup(-640576217)
                        // Divider between topics, not after the last one
                        if (index < listState.topics.size - 1) {
                            androidx.compose.material.Divider(null, 0L, 0.0f, 0.0f, composer, 0, 15)
                        }
                        composer.endReplaceGroup()
                    }
                }
            }
        }
    }
}
