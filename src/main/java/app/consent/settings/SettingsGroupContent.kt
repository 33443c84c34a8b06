/*
 * Turns a kind number and one no-argument callback into a composable lambda taking a scope, a
 * composer and change flags, and invoke draws the UI for that kind. Kinds 0 to 2 and 4 render one
 * settings item, and kind 3 renders two text items with a divider between them. Kind 5 renders a
 * clickable row, and kind 8 and any kind above 9 render a drag handle whose click runs the
 * callback. Kinds 6, 7 and 9 render buttons inside an animated visibility scope. Where a click
 * handler wraps the callback, it is kept in the composer's remembered slots, so recompositions
 * reuse it until the callback itself changes.
 */
package app.consent.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.epaper.ToolbarComposables
import app.onboarding2.OnboardingPreviewComposables
import app.onboarding.util.AppUtils
import app.onboarding.util.OnboardingUtils
import app.provider.IndexedProvider
import app.shared.HashMixer
import app.ui.banner.BannerComposables
import app.ui.compose.UiHelpers
import app.ui.divider.Dividers
import app.ui.layout.ColumnLayout
import app.ui.layout.ModifierMaterializer
import app.ui.layout.Spacers
import app.ui.material.ButtonColorDefaults
import app.ui.node.NodeUpdater
import app.ui.podcast.PodcastUiHelpers
import app.ui.reorder.DraggableItemScope
import app.ui.settings.SettingsRows
import app.ui.text.FontResources
import app.ui.text.TextAlignment
import app.ui.text.TextComposables
import app.ui.text.TextStyleSpec
import app.ui.theme.ColorConstants
import app.util.ContextUtils
import app.util2.CommonUtilsKt

/**
 * kind is a val, so one instance always draws the same UI; content and the composer are its only
 * other inputs.
 */
class SettingsGroupContent(val kind: Int, val content: Function0<Any?>) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // Composer.Empty marks a remembered slot that was never filled, and every remember block
        // below compares against it.
        val empty = Composer.Empty
        val unitObject = Unit
// Each branch casts scope to the type that kind runs in: ColumnScope for kinds 0 to 5,
// AnimatedVisibilityScope for 6, 7 and 9, DraggableItemScope otherwise. A mismatched caller fails
// with ClassCastException.
when(kind) {
    0 -> {
        val groupScope = scope as ColumnScope
        val composerImpl = composer as ComposerImpl
        val num = (changed as Number).toInt()
        // Skips only when the flags masked with 17 equal 16 and the composer allows it. For
        // example, changed 16 with skipping true reuses the old output, and 17 always redraws.
        if ((num and 17) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            // Unlike kinds 1, 2 and 4, this item also passes a second resource id as its fourth
            // argument, with 20 instead of 28 as the last.
            UiHelpers.settingsItem(2132017916, content, null, 2132017911, null, composerImpl, 0, 20)
        }
        return unitObject
    }
    1 -> {
        val groupScope = scope as ColumnScope
        val composerImpl = composer as ComposerImpl
        val num = (changed as Number).toInt()
        if ((num and 17) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            // Kinds 1 and 2 differ only in the resource id shown and hand content straight to the
            // item as its click.
            UiHelpers.settingsItem(2132017922, content, null, null, null, composerImpl, 0, 28)
        }
        return unitObject
    }
    2 -> {
        val groupScope = scope as ColumnScope
        val composerImpl = composer as ComposerImpl
        val num = (changed as Number).toInt()
        if ((num and 17) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            UiHelpers.settingsItem(2132017925, content, null, null, null, composerImpl, 0, 28)
        }
        return unitObject
    }
    3 -> {
        val groupScope = scope as ColumnScope
        val composerImpl = composer as ComposerImpl
        val num = (changed as Number).toInt()
        if ((num and 17) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            // The first text item runs content directly, and the second runs the remembered
            // provider below.
            UiHelpers.settingsTextItem("Developers Menu", content, null, null, null, composerImpl, 6, 28)
            Dividers.divider(null, 0L, 0.0f, 0.0f, composerImpl, 0, 15)
            // The provider is remembered without a key, so it is built once for this slot and kept
            // across recompositions whatever content is.
            composerImpl.startReplaceableGroup(-1480457085)
            var obj: Any? = composerImpl.rememberedValue()
            if (obj == empty) {
                obj = IndexedProvider(24)
                composerImpl.updateRememberedValue(obj)
            }
            val onClick = obj as Function0<Any?>
            composerImpl.end(false)
            UiHelpers.settingsTextItem("Developers Info", onClick, null, null, null, composerImpl, 54, 28)
        }
        return unitObject
    }
    4 -> {
        val groupScope = scope as ColumnScope
        val composerImpl = composer as ComposerImpl
        val num = (changed as Number).toInt()
        if ((num and 17) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startReplaceableGroup(830179977)
            // The remembered wrapper is rebuilt when the callback instance changes or the slot is
            // still empty, and otherwise the same wrapper is passed on each recomposition.
            val contentChanged = composerImpl.changed(content)
            var obj: Any? = composerImpl.rememberedValue()
            if (contentChanged || obj == empty) {
                // The wrapper holds content, so its click runs the current callback rather than a
                // stale one.
                obj = InvokeAction(4, content)
                composerImpl.updateRememberedValue(obj)
            }
            val onClick = obj as Function0<Any?>
            composerImpl.end(false)
            UiHelpers.settingsItem(2132017888, onClick, null, null, null, composerImpl, 0, 28)
        }
        return unitObject
    }
    5 -> {
        val groupScope = scope as ColumnScope
        val composerImpl = composer as ComposerImpl
        val num = (changed as Number).toInt()
        if ((num and 17) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            // The row gets content directly, so no wrapper is remembered for this kind.
            SettingsRows.clickableRow(content, composerImpl, 0)
        }
        return unitObject
    }
    6 -> {
        // Kinds 6, 7 and 9 read no skip flags and emit their content on every call; the converted
        // flag value is discarded.
        val visibilityScope = scope as AnimatedVisibilityScope
        val composerImpl = composer as ComposerImpl
        (changed as Number).toInt()
        val fillMaxWidth = Modifier
        val horizontalAlignment = Alignment.CenterHorizontally
        // Column node with centered children, emitted inline
        val measurePolicy = ColumnLayout.measurePolicy(
            Arrangement.Top,
            horizontalAlignment,
            composerImpl,
            48
        )
        val compoundKeyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap
        val materialized = ModifierMaterializer.materialize(composerImpl, fillMaxWidth)
        val constructor = ComposeUiNode.Constructor
        // Opens a reusable node that creates a new UI node while inserting and reuses the existing
        // one otherwise. It is closed by end(true) after the button.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        // Measure policy and composition locals are set on the node before its modifier; setting
        // them again later leaves earlier values overwritten.
        NodeUpdater.set(composerImpl, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        NodeUpdater.set(composerImpl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insertion or when the remembered value differs from the
        // current hash, so an unchanged node isn't updated again.
        if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
            HashMixer.setCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        NodeUpdater.set(composerImpl, materialized, ComposeUiNode.SetModifier)
        // Equal spacers of height 24 above and below the title put space between the text and the
        // button.
        Spacers.spacer(composerImpl, SizeKt.height(fillMaxWidth, 24.0f))
        val title = OnboardingUtils.stringResource(2132017741, composerImpl)
        val fontFamily = AppUtils.createFontFamily(
            FontResources.font(
                2131296264,
                null,
                0,
                14
            )
        )
        val fontSize = PodcastUiHelpers.packIntToLong(16)
        val textStyle = TextStyleSpec(0L, fontSize, null, null, fontFamily, null, 0L, null, 0, 0L, 16777181)
        val contentColor = ColorConstants.contentColor
        val textAlign = TextAlignment(3)
        // The title comes from a string resource and is drawn in the content color with the font
        // family built above.
        TextComposables.text(
            title,
            null,
            contentColor,
            0L,
            null,
            null,
            null,
            0L,
            null,
            textAlign,
            0L,
            0,
            false,
            0,
            0,
            null,
            textStyle,
            composerImpl,
            384,
            0,
            65018
        )
        Spacers.spacer(composerImpl, SizeKt.height(fillMaxWidth, 24.0f))
        composerImpl.startReplaceableGroup(558569627)
        // Same remember pattern as kind 4, but the wrapper here is built with 9. Kinds 7 and 9 use
        // 18 and 23.
        val contentChanged = composerImpl.changed(content)
        var obj: Any? = composerImpl.rememberedValue()
        if (contentChanged || obj == empty) {
            obj = InvokeAction(9, content)
            composerImpl.updateRememberedValue(obj)
        }
        val onClick = obj as Function0<Any?>
        composerImpl.end(false)
        // The button's colors pair the shared content color with a color resource read through the
        // composer. Its label content is the shared preview cache.
        CommonUtilsKt.button(
            onClick,
            null,
            false,
            null,
            null,
            null,
            null,
            ButtonColorDefaults.colors(
                contentColor,
                UiHelpers.colorRes(2131100477, composerImpl),
                composerImpl,
                6,
                12
            ),
            null,
            OnboardingPreviewComposables.previewCache,
            composerImpl,
            805306368,
            382
        )
        // Closes the node opened by startReusableNode; without it the composer's group stack stays
        // unbalanced.
        composerImpl.end(true)
        return unitObject
    }
    7 -> {
        val visibilityScope = scope as AnimatedVisibilityScope
        val composerImpl = composer as ComposerImpl
        (changed as Number).toInt()
        // Padding values are 0, 16, 0, 0, which under Compose's start, top, end, bottom order
        // leaves 16 above the button.
        val paddedModifier = PaddingKt.padding(Modifier, 0.0f, 16.0f, 0.0f, 0.0f, 13)
        val colors = ButtonColorDefaults.colors(
            UiHelpers.colorRes(2131100471, composerImpl),
            0L,
            composerImpl,
            0,
            14
        )
        composerImpl.startReplaceableGroup(-1112565010)
        val contentChanged = composerImpl.changed(content)
        var obj: Any? = composerImpl.rememberedValue()
        if (contentChanged || obj == empty) {
            obj = InvokeAction(18, content)
            composerImpl.updateRememberedValue(obj)
        }
        val onClick = obj as Function0<Any?>
        composerImpl.end(false)
        // The text button gets the padded modifier, the colors from one color resource, and the
        // shared toolbar label as its content.
        CommonUtilsKt.textButton(
            onClick,
            paddedModifier,
            null,
            null,
            colors,
            null,
            ToolbarComposables.buttonLabel,
            composerImpl,
            805306416,
            380
        )
        return unitObject
    }
    8 -> {
        // Runs in a draggable item scope and still honors the skip flags, unlike the button kinds.
        val itemScope = scope as DraggableItemScope
        val composerImpl = composer as ComposerImpl
        val num = (changed as Number).toInt()
        if ((num and 17) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            // The clickable modifier fills all available space and runs content on click, so the
            // whole handle area triggers the callback.
            ContextUtils.dragHandle(
                ClickableKt.clickable(
                    SizeKt.FillWholeMaxSize, false, null, content, 7
                ),
                composerImpl,
                0
            )
        }
        return unitObject
    }
    9 -> {
        val visibilityScope = scope as AnimatedVisibilityScope
        val composerImpl = composer as ComposerImpl
        (changed as Number).toInt()
        // Colors take a color resource first and the shared content color second, the reverse
        // order from kind 6.
        val colors = ButtonColorDefaults.colors(
            UiHelpers.colorRes(2131099794, composerImpl),
            ColorConstants.contentColor,
            composerImpl,
            48,
            12
        )
        val paddedModifier = PaddingKt.padding(Modifier, 0.0f, 16.0f, 0.0f, 0.0f, 13)
        composerImpl.startReplaceableGroup(-1523059161)
        val contentChanged = composerImpl.changed(content)
        var obj: Any? = composerImpl.rememberedValue()
        if (contentChanged || obj == empty) {
            obj = InvokeAction(23, content)
            composerImpl.updateRememberedValue(obj)
        }
        val onClick = obj as Function0<Any?>
        composerImpl.end(false)
        // The padding is the same 16 above as in kind 7, but this uses a filled button with the
        // banner label instead of a text button.
        CommonUtilsKt.button(
            onClick,
            paddedModifier,
            false,
            null,
            null,
            null,
            null,
            colors,
            null,
            BannerComposables.buttonLabel,
            composerImpl,
            805306416,
            380
        )
        return unitObject
    }
    else -> {
        val itemScope = scope as DraggableItemScope
        val composerImpl = composer as ComposerImpl
        val num = (changed as Number).toInt()
        if ((num and 17) == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            ContextUtils.dragHandle(
                ClickableKt.clickable(
                    SizeKt.FillWholeMaxSize, false, null, content, 7
                ),
                composerImpl,
                0
            )
        }
        return unitObject
    }
}
    }
}
