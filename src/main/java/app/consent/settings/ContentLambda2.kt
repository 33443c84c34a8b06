/*
 * Composable lambda bodies for several settings and content screens, packed into one Function3
 * class whose kind field selects the body that invoke runs. Each instance carries up to three
 * captured values in input, callback and extra. Each branch casts them to the types it needs, so
 * the constructor arguments must match the chosen kind or the casts throw. invoke gets the
 * Compose-style arguments: p1 is a scope or state value, p2 the Composer and p3 the changed-flags
 * Int. Most branches decide whether to skip, remember click handlers keyed on their inputs, then
 * call a shared UI helper.
 */
package app.consent.settings

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import app.actions.RetryAction
import app.article2.Article2
import app.article2.ui.ArticleRows
import app.checkmark.CheckmarkContent
import app.checkmark.CheckmarkLambdas
import app.checkmark.CheckmarkState
import app.common.EditionPreferences
import app.content.ContentViewModel
import app.core3.FeatureFlagsStore
import app.core3.RegionSettings
import app.editions.EditionOption
import app.editions.picker.EditionPickerLambdas
import app.editions.picker.EditionSelectHandler
import app.editions.picker.SelectedEditionLookup
import app.epaper.EpaperAction
import app.epaper.EpaperViewModel2
import app.epaper.settings.ActionLambda
import app.epaper.settings.HomeRegionState
import app.epaper.settings.ItemAction
import app.epaper.settings.Link
import app.epaper.settings.OpenRegionAction
import app.epaper.settings.SettingsEntry
import app.epaper.settings.SwitchItem
import app.items.ItemContent
import app.lambdas.LinkClickAction
import timber.log.Timber
import app.rows.Rows
import app.state.CollectState
import app.state.Content
import app.state.Failed
import app.state.Initial
import app.state.Loading
import app.subscriptions.SubscriptionGroup
import app.switches.SwitchChangeAction
import app.ui.compose.SwitchRows
import app.ui.compose.UiHelpers
import app.ui.divider.Dividers
import app.ui.screens.Screens
import app.ui.state.StateViews
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materializeModifier
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.clickable

/**
 * kind values 0 to 7 each pick a dedicated branch; every other value, including the 8 passed by
 * the secondary constructor, falls to the article-row branch.
 */
class ContentLambda2(val input: Any?, val callback: Any?, val extra: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Unit> {

	/**
	 * Maps an article row onto the generic slots: onOpen becomes input, onClick becomes callback
	 * and the article becomes extra, so the else branch passes onOpen to ArticleRow and uses
	 * onClick for the clickable modifier.
	 */
	constructor(article: Article2, onOpen: () -> Unit, onClick: () -> Unit) : this(onOpen, onClick, article, 8)

	override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
		when (kind) {
			0 -> {
				val composer  = p2 as Composer
				val changed   = p3 as Int
				// The body runs unless the incoming flags match the skip pattern and the composer
				// is skipping; in that case skipToGroupEnd keeps the content emitted last time.
				if (changed and 17 != 16 || !composer.skipping) {
					// Three labelled icon buttons separated by dividers; input, callback and extra
					// are the click actions of the first, second and third button, in that order.
					UiHelpers.IconButtonWithLabel(
						2132017923,
						input as () -> Unit, null, null,
						2131231073, composer, 0, 12
					)
					Dividers.SettingsDivider(null, 0L, 0f, 0f, composer, 0, 15)
					UiHelpers.IconButtonWithLabel(
						2132017933,
						this.callback as () -> Unit, null, null,
						2131231047, composer, 0, 12
					)
					Dividers.SettingsDivider(null, 0L, 0f, 0f, composer, 0, 15)
					UiHelpers.IconButtonWithLabel(
						2132017931,
						extra as () -> Unit, null, null,
						2131231057, composer, 0, 12
					)
				} else composer.skipToGroupEnd()
			}
			1 -> {
				val composer    = p2 as Composer
				val changed     = p3 as Int
				if (changed and 17 != 16 || !composer.skipping) {
					val editionList = EditionOption.entries
					val edition     = composer.consume(LocalContext) as Context
					composer.startReplaceableGroup(-1212229032)
					// The remembered slot holds the selected index. Composer.Empty means first
					// composition, the only time the lookup runs, so later recompositions keep
					// this index even if the stored preference changes.
					var storedIndex = composer.rememberedValue()
					val settings    = input as EditionPreferences
					if (storedIndex == Composer.Empty) {
						// the initially selected edition is read once, blocking
						storedIndex = editionList.indexOf(runBlocking(EmptyCoroutineContext, SelectedEditionLookup(settings, null)))
						// indexOf yields -1 if the lookup returns a value that is not among
						// EditionOption.entries, and that -1 is what gets remembered.
						composer.updateRememberedValue(storedIndex)
					}
					val selectedIndex = (storedIndex as Number).toInt()
					composer.endReplaceableGroup()
					val offsetState   = A1.f_2.T(selectedIndex, composer, 0)
					val label         = EditionPickerLambdas.label
					// Labels are resolved through the LocalContext Context in entries order, so
					// position i in labels matches index i in editionList and the selected index.
					val labels        = editionList.map { it.labelRes }.map { edition.getString(it) }.toImmutableList()
					val delta         = n6.d_2.f(-10, 0)
					composer.startReplaceableGroup(-1212208404)
					// Uses or rather than || so every changed call runs on each pass. Each call
					// reads and updates its own remembered slot, and skipping one would shift the
					// slots that follow. The handler is rebuilt only when one of the three inputs
					// changes.
					val selectChanged = composer.changed(offsetState) or composer.changedInstance(editionList) or composer.changedInstance(settings)
					var onSelect = composer.rememberedValue()
					if (selectChanged || onSelect == Composer.Empty) {
						onSelect = EditionSelectHandler(offsetState, editionList, settings)
						composer.updateRememberedValue(onSelect)
					}
					composer.endReplaceableGroup()
					Screens.OptionSelector(
						label, labels, null, offsetState, null, null,
						delta, onSelect as Function2<*, *, *>, null, composer, 1572870, 308
					)
					// The reload button and its leading divider are emitted only while
					// reloadEnabled.value is true at composition time.
					if ((callback as FeatureFlagsStore).reloadEnabled.value) {
						Dividers.SettingsDivider(null, 0L, 0f, 0f, composer, 0, 15)
						composer.startReplaceableGroup(-1212195530)
						val navController = extra as J3.N_2
						val navChanged = composer.changedInstance(navController)
						var onFetch = composer.rememberedValue()
						if (navChanged || onFetch == Composer.Empty) {
							// The fetch handler is remembered per navigation controller instance,
							// so a different controller produces a new handler.
							onFetch = NavigateAction(navController, 7)
							composer.updateRememberedValue(onFetch)
						}
						composer.endReplaceableGroup()
						UiHelpers.IconButtonWithLabel(2132017879, onFetch as () -> Unit, null, null, null, composer, 0, 28)
					}
				} else composer.skipToGroupEnd()
			}
			2 -> {
				val parseResult = p1 as HomeRegionState
				val composer2   = p2 as Composer
				var changed     = p3 as Int
				// When p1's flag bits are not yet set (changed and 6 == 0), they are filled from
				// composer.changed: 4 if the region state differs, 2 if not. For example, an
				// incoming 16 becomes 18 for an unchanged state, and 18 and 19 is 18, so the body
				// may skip. A changed state gives 20, and 20 and 19 is 16, so the body runs.
				if (changed and 6 == 0) {
					changed = changed or (if (composer2.changed(parseResult)) 4 else 2)
				}
				if (changed and 19 != 18 || !composer2.skipping) {
					composer2.startReplaceableGroup(-1821476355)
					val parseError = input as Context
					val navController = callback as J3.N_2
					// The region-open handler captures the Context and the navigation controller,
					// and it is recreated only when either instance changes.
					val navigateChanged = composer2.changedInstance(parseError) or composer2.changedInstance(navController)
					var navigateAction = composer2.rememberedValue()
					if (navigateChanged || navigateAction == Composer.Empty) {
						navigateAction = OpenRegionAction(parseError, navController, 0)
						composer2.updateRememberedValue(navigateAction)
					}
					composer2.endReplaceableGroup()
					composer2.startReplaceableGroup(-1821462978)
					val regionSettings = extra as RegionSettings
					val clickChanged = composer2.changedInstance(regionSettings) or composer2.changedInstance(navController)
					var onClickAction = composer2.rememberedValue()
					if (clickChanged || onClickAction == Composer.Empty) {
						onClickAction = ActionLambda(regionSettings, 0, navController)
						composer2.updateRememberedValue(onClickAction)
					}
					composer2.endReplaceableGroup()
					// changed and 14 keeps the 4 or 2 set above and forwards it as the flags for
					// the region state argument.
					Screens.HomeRegionContent(
						parseResult, navigateAction as Function1<*, *>, onClickAction as Function1<*, *>,
						composer2, changed and 14
					)
				} else composer2.skipToGroupEnd()
			}
			3 -> {
				val navigator = p2 as Composer
				val errorText = p3 as Int
				if (errorText and 17 != 16 || !navigator.skipping) {
					val settingsList = input as ImmutableList<*>
					// Entries render in list order: Link entries become titled action items and
					// SwitchItem entries become switch rows. Any other SettingsEntry subtype
					// closes an empty group and then throws NoWhenBranchMatchedException.
					settingsList.forEachIndexed { idx, item ->
						val iconRes = item as SettingsEntry
						if (iconRes is Link) {
							navigator.startReplaceableGroup(1702606312)
							val contentKey = iconRes.title
							navigator.startReplaceableGroup(1702609146)
							val onLink = callback as Function2<*, *, *>
							val linkChanged = navigator.changed(onLink) or navigator.changed(iconRes)
							var choices = navigator.rememberedValue()
							// changed compares by equality, so LinkClickAction is rebuilt only
							// when the callback or the entry is no longer equal to the remembered
							// one.
							if (linkChanged || choices == Composer.Empty) {
								choices = LinkClickAction(onLink, 10, iconRes)
								navigator.updateRememberedValue(choices)
							}
							navigator.endReplaceableGroup()
							UiHelpers.TitledActionItem(contentKey, choices as () -> Unit, null, null, null, navigator, 0, 28)
							navigator.endReplaceableGroup()
						} else {
							if (iconRes !is SwitchItem) {
								navigator.startReplaceableGroup(1702604855)
								navigator.endReplaceableGroup()
								throw NoWhenBranchMatchedException()
							}
							navigator.startReplaceableGroup(1241447158)
							val isChecked    = A1.f_2.S(0, navigator, iconRes.checked)
							val checkHandler = androidx.compose.runtime.internal.rememberComposableLambda(442626837, true, ItemLabel(6, iconRes), navigator, 54)
							// The switch colours take the current material3 colour scheme's
							// primary as the first colour argument.
							val diaId = androidx.compose.material.SwitchDefaults.colors(navigator.consume(androidx.compose.material3.LocalColorScheme).primary, 0L, 0f, 0L, 0L, 0f, 0L, 0L, 0L, 0L, navigator, 0, 0, 1022)
							navigator.startReplaceableGroup(1702625934)
							val onToggle = extra as Function2<*, *, *>
							// The change handler is rebuilt when the checked state object, the
							// toggle callback or the entry changes; every changed call runs
							// because or does not short-circuit.
							val toggleChanged = navigator.changed(isChecked) or navigator.changed(onToggle)
							val entryChanged = navigator.changed(iconRes) or toggleChanged
							var onChange = navigator.rememberedValue()
							if (entryChanged || onChange == Composer.Empty) {
								onChange = SwitchChangeAction(isChecked, onToggle, iconRes, 3)
								navigator.updateRememberedValue(onChange)
							}
							navigator.endReplaceableGroup()
							SwitchRows.SwitchRow(
								checkHandler, null, false, isChecked, null, null,
								diaId, onChange as Function1<*, *>, navigator, 6, 54
							)
							navigator.endReplaceableGroup()
						}
						navigator.startReplaceableGroup(417323655)
						// Dividers go only between entries. For three entries, idx 0 and 1 get one
						// and idx 2 does not. The group opens even when empty, so each entry keeps
						// the same slot layout.
						if (idx < settingsList.size - 1) {
							Dividers.SettingsDivider(null, 0L, 0f, 0f, navigator, 0, 15)
						}
						navigator.endReplaceableGroup()
					}
				} else navigator.skipToGroupEnd()
			}
			4 -> {
				val f2state = p1 as CollectState
				val f2composer = p2 as Composer
				var f2extra = p3 as Int
				if (f2extra and 6 == 0) {
					// When the 8 bit is clear, the state is compared by equality; when it is set,
					// it is compared by identity.
					val stateChanged = if (f2extra and 8 == 0) f2composer.changed(f2state) else f2composer.changedInstance(f2state)
					f2extra = f2extra or (if (stateChanged) 4 else 2)
				}
				if (f2extra and 19 != 18 || !f2composer.skipping) {
					// This logs on every pass that is not skipped, not only when the state
					// changes.
					Timber.d("Collect state: $f2state")
					when (f2state) {
						Initial -> {
							f2composer.startReplaceableGroup(-414644549)
							StateViews.InitialView(0, f2composer)
							(input as (Boolean) -> Unit).invoke(false)
							f2composer.endReplaceableGroup()
						}
						Loading -> {
							// Loading emits nothing, but it still opens and closes its own group,
							// so each state has a distinct group.
							f2composer.startReplaceableGroup(1787746189)
							f2composer.endReplaceableGroup()
						}
						Failed -> {
							f2composer.startReplaceableGroup(1787748726)
							StateViews.FailedView(0, f2composer)
							f2composer.endReplaceableGroup()
						}
						is Content -> {
							f2composer.startReplaceableGroup(1787752375)
							val detail = f2state
							f2composer.startReplaceableGroup(1787754897)
							val viewModel = callback as ContentViewModel
							val retryChanged = f2composer.changedInstance(viewModel)
							var onRetry = f2composer.rememberedValue()
							// The retry handler is remembered per view model instance.
							if (retryChanged || onRetry == Composer.Empty) {
								onRetry = RetryAction(28, viewModel)
								f2composer.updateRememberedValue(onRetry)
							}
							f2composer.endReplaceableGroup()
							val topIcon = androidx.compose.ui.res.colorResource(2131100475, f2composer, 0)
							// Both colours come from the same resource, so topIcon and errorState
							// hold the same value.
							val errorState  = androidx.compose.ui.res.colorResource(2131100475, f2composer, 0)
							val iconColor = u0.u_2.e
							StateViews.ContentView(
								detail, onRetry as Function1<*, *>, extra as R.p0_2,
								topIcon, null, errorState, iconColor, f2composer, 1572864
							)
							f2composer.endReplaceableGroup()
						}
						else -> {
							f2composer.startReplaceableGroup(1787737889)
							f2composer.endReplaceableGroup()
							// The group is closed before throwing, so the open and close calls
							// stay balanced up to the throw.
							throw NoWhenBranchMatchedException()
						}
					}
				} else f2composer.skipToGroupEnd()
			}
			5 -> {
				val lComposer = p2 as Composer
				val lExtra = p3 as Int
				if (lExtra and 17 != 16 || !lComposer.skipping) {
					// A null edition in the state yields an empty title instead of failing.
					val editionTitle = (extra as MutableState<EditionDef?>).value?.title ?: ""
					lComposer.startReplaceableGroup(955676022)
					val controller = input as androidx.compose.ui.platform.SoftwareKeyboardController
					val viewModel = callback as EpaperViewModel2
					// The controller is compared by equality and the view model by identity; a
					// change in either rebuilds navAction.
					val navChanged = lComposer.changed(controller) or lComposer.changedInstance(viewModel)
					var navAction = lComposer.rememberedValue()
					if (navChanged || navAction == Composer.Empty) {
						navAction = ActionLambda(controller, 12, viewModel)
						lComposer.updateRememberedValue(navAction)
					}
					lComposer.endReplaceableGroup()
					lComposer.startReplaceableGroup(955682278)
					val actionChanged = lComposer.changedInstance(viewModel)
					var action = lComposer.rememberedValue()
					if (actionChanged || action == Composer.Empty) {
						action = EpaperAction(viewModel, 0)
						lComposer.updateRememberedValue(action)
					}
					lComposer.endReplaceableGroup()
					Screens.BarContent(editionTitle, navAction as Function1<*, *>, action as () -> Unit, lComposer, 0)
				} else lComposer.skipToGroupEnd()
			}
			6 -> {
				val f7Composer = p2 as Composer
				val f6mod = Modifier
				// Emits a Column layout node by hand: a Top/Start measure policy, a node created
				// on first insertion or reused afterwards, then its measure policy, composition
				// locals and modifier set through Updater.
				val outerRowState = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, f7Composer, 0)
				val kh = f7Composer.compoundKeyHash
				val cl = f7Composer.currentCompositionLocalMap
				val nm = f7Composer.materializeModifier(f6mod)
				val init = ComposeUiNode.Constructor
				f7Composer.startReusableNode()
				if (f7Composer.inserting) f7Composer.createNode(init) else f7Composer.useNode()
				Updater<ComposeUiNode>(f7Composer).set(outerRowState, ComposeUiNode.SetMeasurePolicy)
				Updater<ComposeUiNode>(f7Composer).set(cl, ComposeUiNode.SetResolvedCompositionLocals)
				val lkh = ComposeUiNode.SetCompositeKeyHash
				// The composite key hash is applied only on insertion or when it differs from the
				// remembered one, so unchanged nodes are not updated again.
				if (f7Composer.inserting || f7Composer.rememberedValue() != kh) {
					f7Composer.updateRememberedValue(kh); f7Composer.apply(kh, lkh)
				}
				Updater<ComposeUiNode>(f7Composer).set(nm, ComposeUiNode.SetModifier)
				f7Composer.startReplaceableGroup(-1127364127)
				val f6items = input as SubscriptionGroup
				// One SubscriptionRow per item, in list order. Each row gets a label lambda, a
				// content lambda that receives extra as its callback, and a click handler built
				// from callback, the group and the item.
				f6items.items.forEach { item ->
					val hn = androidx.compose.runtime.internal.rememberComposableLambda(928101166, true, ItemLabel(11, item), f7Composer, 54)
					val trfnd = androidx.compose.runtime.internal.rememberComposableLambda(1263254733, true, ItemContent(item, 6, extra as Function1<*, *>), f7Composer, 54)
					f7Composer.startReplaceableGroup(1076955048)
					val onItem = callback as Function2<*, *, *>
					val itemChanged = f7Composer.changed(onItem) or f7Composer.changedInstance(f6items) or f7Composer.changed(item)
					var psh = f7Composer.rememberedValue()
					if (itemChanged || psh == Composer.Empty) {
						psh = ItemAction(onItem, f6items, item, 9)
						f7Composer.updateRememberedValue(psh)
					}
					f7Composer.endReplaceableGroup()
					Rows.SubscriptionRow(hn, trfnd, psh as () -> Unit, f7Composer, 54)
				}
				f7Composer.endReplaceableGroup()
				// endNode closes the node opened by startReusableNode, so every row above becomes
				// its child.
				f7Composer.endNode()
			}
			7 -> {
				val f7Composer = p2 as Composer
				// Size, then aspect ratio 1, then a circular clip before the background. The
				// colour from the callback State therefore fills only the 36 dp circle, even
				// though it is drawn with RectangleShape.
				val f8Mod = (
					(input as Modifier).size(36.dp).aspectRatio(1f)
						.clip(androidx.compose.foundation.shape.CircleShape)).background(((callback as State<*>).value as androidx.compose.ui.graphics.Color), androidx.compose.ui.graphics.RectangleShape
				)
				val center    = androidx.compose.ui.Alignment.Center
				// A centred box policy with propagateMinConstraints off, so children keep their
				// own minimum sizes.
				val listState = maybeCachedBoxMeasurePolicy(center, false)
				val f7kh      = f7Composer.compoundKeyHash
				val sel       = f7Composer.currentCompositionLocalMap
				val cmpo      = f7Composer.materializeModifier(f8Mod)
				val j2init    = ComposeUiNode.Constructor
				f7Composer.startReusableNode()
				if (f7Composer.inserting) f7Composer.createNode(j2init) else f7Composer.useNode()
				Updater<ComposeUiNode>(f7Composer).set(listState, ComposeUiNode.SetMeasurePolicy)
				Updater<ComposeUiNode>(f7Composer).set(sel, ComposeUiNode.SetResolvedCompositionLocals)
				val j2lkh = ComposeUiNode.SetCompositeKeyHash
				if (f7Composer.inserting || f7Composer.rememberedValue() != f7kh) {
					f7Composer.updateRememberedValue(f7kh); f7Composer.apply(f7kh, j2lkh)
				}
				Updater<ComposeUiNode>(f7Composer).set(cmpo, ComposeUiNode.SetModifier)
				// The checkmark fills the box, stays square and is centred through
				// BoxScopeInstance.align.
				val boxMod = with(androidx.compose.foundation.layout.BoxScopeInstance) {
					Modifier.fillMaxSize().aspectRatio(1f).align(center)
				}
				val checkmark = extra as CheckmarkState
				CheckmarkContent.Checkmark(checkmark, boxMod, f7Composer, 0)
				// checked.value is read and cast here, so the call gets the Boolean current at
				// this composition and throws if it holds anything else.
				sc.i0_2.a(
					checkmark.checked.value as Boolean, null, null,
					"Crossfade Checkmark", CheckmarkLambdas.content, f7Composer, 27648
				)
				f7Composer.endNode()
			}
			else -> {
				val mixCommand  = p2 as Composer
				val commandType = p3 as Int
				if (commandType and 17 != 16 || !mixCommand.skipping) {
					// The whole row is clickable through callback, while input is passed to
					// ArticleRow as a separate action.
					val mixedModifier =
						Modifier.clickable(onClick = callback as () -> Unit)
					ArticleRows.ArticleRow(extra as Article2, input as () -> Unit, mixedModifier, mixCommand, 0, 0)
				} else mixCommand.skipToGroupEnd()
			}
		}
	}
}
