/*
 * Animated-visibility content that emits a column node and one row per child of the navigation
 * group. Sub-buttons go to `showInMain`, and sub-entries become clickable setting rows that also
 * get `visible`. Any other child type throws. Each row's click callback is remembered in its own
 * group. It is rebuilt only when `onItemClick` or that child changes. The scope and incoming flags
 * are not read. Every group started inside the loop is ended before the next child, and the outer
 * group and node are closed last, so the slot table stays balanced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import de.dorvonor.oneplatform.features.navigation.model.NavigationGroup
import de.dorvonor.oneplatform.features.navigation.model.NavigationItem
import app.compose.groups.GroupErrors
import app.callbacks.SwitchLambda
import app.ui.compose.ComposeUtils
import androidx.compose.foundation.layout.columnMeasurePolicy

class SubLevelMenuContent(
    val navigationItem: NavigationGroup,
    val onItemClick: (NavigationItem) -> Unit,
    val visible: Boolean
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, flags: Int) {
        // Column listing the group's sub-level entries.
        val modifier = Modifier
        val measurePolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer, 0)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(modifier)
        val factory = ComposeUiNode.Constructor
        // The column node is created on first insertion and reused afterwards. It is closed by the
        // final `endNode`.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        // Wraps the whole loop so that a change in the number of children stays inside one
        // replaceable group.
        composer.startReplaceableGroup(716071186)
        for (child in navigationItem.children()) {
            if (child is NavigationItem.SubButton) {
                composer.startReplaceableGroup(-472182541)
                val title = child.title
                composer.startReplaceableGroup(-472180868)
                // The non-short-circuit `or` runs both `changed` checks on every pass, so the
                // slots they read stay in the same positions between compositions.
                val shouldRebuild = composer.changedInstance(onItemClick) or composer.changed(child)
                var rememberedCallback = composer.rememberedValue()
                // `Composer.Empty` marks the first composition, when nothing has been remembered
                // yet.
                if (shouldRebuild || rememberedCallback === Composer.Empty) {
                    // Sub-buttons build the callback with kind 2, and sub-entries with kind 3.
                    rememberedCallback = SwitchLambda(onItemClick, 2, child)
                    composer.updateRememberedValue(rememberedCallback)
                }
                val subButtonAction = rememberedCallback as Function0<Unit>
                composer.endReplaceableGroup()
                ComposeUtils.showInMain(title, true, subButtonAction, composer, 48, 0)
                composer.endReplaceableGroup()
                // Skips the sub-entry handling, because this child is already drawn.
                continue
            }
            if (child !is NavigationItem.SubEntry) {
                // A child that is neither a sub-button nor a sub-entry ends composition with the
                // thrown error.
                throw GroupErrors.unmatchedBranch(-472184322, composer, false)
            }
            composer.startReplaceableGroup(-1752579127)
            val title = child.title
            composer.startReplaceableGroup(-472171932)
            val shouldRebuild = composer.changedInstance(onItemClick) or composer.changed(child)
            var rememberedCallback = composer.rememberedValue()
            if (shouldRebuild || rememberedCallback === Composer.Empty) {
                rememberedCallback = SwitchLambda(onItemClick, 3, child)
                composer.updateRememberedValue(rememberedCallback)
            }
            val entryAction = rememberedCallback as Function0<Unit>
            composer.endReplaceableGroup()
            // The click handler is attached through the plain base `Modifier`, not the column's
            // materialized one.
            ComposeUtils.settingRow(
                title,
                modifier.clickable(onClick = entryAction),
                visible,
                true,
                composer,
                3072,
                0
            )
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
        // Closes the column node only after the loop's outer group has been ended.
        composer.endNode()
    }
}
