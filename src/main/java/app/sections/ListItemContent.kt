/*
 * Draws one item of a lazy list at the given index, and kind chooses the row: an article headline
 * (0), a selectable chip (1), or a podcast list row (any other value). Each branch first folds the
 * change state of the scope and the index into a dirty mask and skips when that mask allows.
 * Otherwise it opens replace groups, builds its click handler and keeps it in the remembered slot
 * of the composer until its inputs change, then closes every group it opened.
 */
package app.sections

import androidx.compose.foundation.lazy.LazyItemScope
import app.compose.layout.OnePlatformColors
import app.compose.layout.PreviewTheme
import app.consent.settings.ScreenContentLambda
import app.handlers.ProfileViewModel
import app.tasks.IndexedInvocation
import app.ui.podcast.PodcastUiHelpers
import de.dorvonor.oneplatform.features.dta.data.remote.model.Article
import de.dorvonor.oneplatform.features.dta.data.remote.model.Section
import http2.ActionInvoker
import kotlin.jvm.internal.Lambda
import listing.ListContext
import mappers.PodcastMapper
import modifier.EmptyModifier
import podcasts.PodcastListItem
import runtime.ComposerCompanion
import runtime.Http2Session
import runtime.IndexState
import textui.TextBlock
import uihelpers.UiHelpers

/** Item content for three lazy lists; [kind] selects which one is rendered. */
class ListItemContent(
    val items: List<*>,
    val callback: Any?,
    val extra: Any?,
    val kind: Int
) : Lambda<Unit>(4),
    Function4<LazyItemScope, Int, Http2Session, Int, Unit> {
    /**
     * What items, callback and extra hold depends on kind. For 0 they are articles, an article
     * click function and a Section. For 1 they are strings, an index callback and an IndexState.
     * For any other kind they are PodcastListItem values, a ListContext and a ProfileViewModel. A
     * mismatch fails at the casts with ClassCastException.
     */
    override fun invoke(
        lazyItemScope: LazyItemScope, index: Int, composer: Http2Session,
        changed: Int
    ): kotlin.Unit {
        when (kind) {
            0 -> { var dirty = changed
                // When the bits of changed under mask 6 are clear, the caller does not know
                // whether the scope changed, so the composer is asked and the mask gets 4 for
                // changed or 2 for same. The bits under 0x30 work the same way for index, with 32
                // and 16.
                if ((changed and 6) == 0) {
                    dirty = dirty or if (composer.changed(lazyItemScope)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // Skipping needs bit 128 set and both checks reading same. With changed 128 and
                // nothing new, dirty is 128|2|16 = 146, and 146 and 147 is 146, so the group is
                // skipped. With changed 0, dirty is 18 and the body runs.
                if ((dirty and 147) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val article: Article = items[index] as Article
                    composer.startReplaceGroup(-518336133)
                    val headline = article.articleHeadline
                    composer.startReplaceGroup(-13144743)
                    val colors = (composer.consume(PreviewTheme.previewStyle) as OnePlatformColors).textColor
                    composer.end(false)
                    val headlineColor = colors
                    val modifier = EmptyModifier
                    composer.startReplaceGroup(537475184)
                    val onArticleClick = callback as Function1<Article, Unit>
                    val invalid = composer.changed(onArticleClick) or
                            composer.changed(article)
                    var onClick = composer.rememberedValue()
                    // Empty marks a slot that has no remembered value yet, as on first
                    // composition. Otherwise the old handler is reused unless the callback or the
                    // article changed.
                    if (invalid || onClick == ComposerCompanion.Empty) {
                        onClick =
                            ActionInvoker(onArticleClick, 15, article)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    val clickable = androidx.compose.foundation.selection.b_2.b(
                        modifier, false, onClick as Function0<Unit>
                    )
                    TextBlock.text(
                        headline, (androidx.compose.foundation.layout.a_2.m(
                            clickable,
                            0F, 12F, 0F, 12F, 5
                        )
                            .then(androidx.compose.foundation.layout.c_2.b)),
                        headlineColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer, 0, 0, 131064
                    )
                    // A divider goes below every article except the last one of the Section in
                    // extra. With 4 articles, indices 0 to 2 get a divider and index 3 does not.
                    val showDivider = index < (extra as Section).articles.size -
                            1
                    // This group opens and closes whether or not the divider is drawn, so group
                    // starts and ends stay paired.
                    composer.startReplaceGroup(537483068)
                    if (showDivider) {
                        UiHelpers.BackgroundBox(
                            null,
                            0L, 0F, 0F, composer, 0, 15
                        )
                    }

                    composer.end(false)
                    composer.end(false)
                }
            }

            1 -> { var i = changed
                if ((changed and 6) == 0) {
                    i = i or if (composer.changed(lazyItemScope)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    i = i or if (composer.changed(index)) 32 else 16
                }
                if ((i and 147) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text: String = items[index] as String
                    composer.startReplaceGroup(-906037870)
                    val selectedState = extra as IndexState
                    val selectedValue =
                        index == selectedState.intValue
                    composer.startReplaceGroup(1217702915)
                    // Infix and/xor bind before >, so this reads ((i and 112) xor 48) > 32. Index
                    // bits of 32 make it true through the second clause. Bits of 16 alone give 16
                    // xor 48 = 32, which is not above 32, so the result is false.
                    val indexChanged = i and 112 xor 0x30 > 32 && composer.changed(
                        index
                    ) || i and 0x30 == 32
                    val onSelect = callback as Function1<Int, Unit>
                    val invalid = indexChanged or composer.changed(onSelect)
                    var onClick = composer.rememberedValue()
                    // The handler is rebuilt when the index or the callback changed, or when
                    // nothing is remembered yet. It is built from the index, the callback and the
                    // selection state.
                    if (invalid || onClick == ComposerCompanion.Empty) {
                        onClick =
                            IndexedInvocation(index, onSelect, selectedState)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    PodcastMapper.chip(text, selectedValue, onClick as Function0<Unit>, composer, 0)
                    composer.end(false)
                }

            }

            else -> { var i2 = changed
                if ((changed and 6) == 0) {
                    i2 = i2 or if (composer.changed(lazyItemScope)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    i2 = i2 or if (composer.changed(index)) 32 else 16
                }
                if ((i2 and 147) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item: PodcastListItem = items[index] as PodcastListItem
                    composer.startReplaceGroup(630344256)
                    composer.startReplaceGroup(1544358028)
                    val viewModel = extra as ProfileViewModel
                    val invalid =
                        composer.changedInstance(viewModel)
                    var onEvent = composer.rememberedValue()
                    if (invalid || onEvent == ComposerCompanion.Empty) {
                        onEvent = ScreenContentLambda(13, viewModel)
                        composer.updateRememberedValue(onEvent)
                    }
                    composer.end(false)
                    PodcastUiHelpers.PodcastList(
                        callback as ListContext,
                        item,
                        null,
                        onEvent as Function2<Any?, Any?, Unit>,
                        composer,
                        0
                    )
                    composer.end(false)
                }
            }
        }
        return Unit
    }
}
