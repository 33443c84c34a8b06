/*
 * Gathers many small callbacks into one two-argument function object, where kind picks the branch
 * and target holds the one object that branch needs, such as a fragment, a list item, a painter or
 * a view model. Every branch except kind 13 is a composable body called with the Composer and the
 * changed flags, which either skips or draws text, an icon, an image or a themed screen. The
 * screen branches wrap a further lambda object (SettingsScreenLambda, FragmentContentLambda or
 * EpisodeContentLambda) in rememberComposableLambda and pass it to AppTheme.Themed, so the theme
 * is set before that content runs. Kind 13 is a click handler that turns its two arguments into a
 * PodcastClicked event.
 */
package app.consent.settings

import J3.N_2
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.text.TextStyle
import android.content.Context
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.State
import content.FragmentContentLambda
import content.LicenseItem
import data.AppConfigImpl
import de.dorvonor.oneplatform.features.epaper.ui.article.ArticleFragment
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionAskPushDialogFragment
import de.dorvonor.oneplatform.features.navigation.model.MainNavigationTab
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.episodedetail.EpisodeDetailBottomSheet
import de.dorvonor.oneplatform.features.push.model.PushTopicListState
import de.dorvonor.oneplatform.features.settings.ui.SettingsFragment
import de.dorvonor.oneplatform.features.settings.ui.oss.OssFragment
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsHomeRegionFragment
import episode.EpisodeDetailArgs
import app.podcast.detail.EpisodeDetailViewModel
import episodesheet.EpisodeContentLambda
import image.CoverTransformation
import items.TitleItem
import message.MessageHolder
import model.PodcastType
import podcasts.PodcastClicked
import podcasts.PodcastsViewModel
import snackbar.AppSnackbar
import teaser.HeadlineItem
import teaser.SublineItem
import theme.AppColors
import theme.AppTheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPorterDuffMode
import util.Helpers
import web.WebContentFragment
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size

/**
 * target is untyped, so the creator must pass the type the chosen kind casts it to; a mismatch
 * only shows up as ClassCastException on the first call.
 */
class ScreenContentLambda(
        @JvmField val kind: Int,
        @JvmField val target: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                // (flags and 3) == 2 means bit 1 is set and bit 0 is clear: 2 and 6 match, 3 does
                // not. Then, if composer.skipping is true, composer.skipToGroupEnd() runs instead of drawing. Every
                // drawing branch below repeats this check.
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // target must be a SettingsFragment; the value computed from it is handed to
                    // SettingsScreenLambda with kind 1, which becomes the themed content.
                    val findNavController: N_2 = Mg.b_2.F(this.target as SettingsFragment)
                    // rememberComposableLambda keeps one lambda instance under its key across
                    // recompositions, so the themed content is not rebuilt as a new object on each
                    // pass.
                    AppTheme.Themed(androidx.compose.runtime.internal.rememberComposableLambda(
                        272189203, true,
                        SettingsScreenLambda(findNavController, 1), composer, 54), composer, 6)
                }
            }

            1 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows the tab's title in the bodyLarge style, with the color and all other
                    // options left to Text's defaults.
                    androidx.compose.material3.Text(
                        (this.target as MainNavigationTab).title, null, 0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null,
                        composer.consume(androidx.compose.material3.LocalTypography).bodyLarge, composer
                        , 0, 0, 65534)
                }
            }

            2 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Here target is a drawable resource id held as an Int, and the icon is tinted
                    // with the theme's secondary color and has no content description.
                    val icon = androidx.compose.ui.res.painterResource(this.target as Int, composer, 0)
                    composer.startReplaceGroup(-13144743)
                    val interactiveIconTint = composer.consume(AppTheme.LocalColors) as AppColors
                    composer.endReplaceGroup()
                    Icon(icon, null, null, interactiveIconTint.secondary, composer, 48, 4)
                }
            }

            3 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = this.target as OssFragment
                    (fragment.appConfig as Lazy<*>).value as AppConfigImpl
                    // Each entry of the library list becomes one LicenseItem, in the same order as
                    // the source.
                    val libraries = Fh.b_2.a as Iterable<Fh.a_2>
                    val licenseItems = libraries.map {
                        // When d is null the name joins a, b and c with colons: with a = "p", b =
                        // "q" and c = "r" it becomes "p:q:r".
                        val name = it.d
                            ?: "${it.a}:${it.b}:${it.c}"
                        // Prefer the first licence link, then the first SCM link.
                        val license = it.e.firstOrNull() as Fh.d_2?
                        var uri: Uri? = if (license == null) null else AppConfigImpl.parseUri(license.c)
                        // A missing licence entry, or a parseUri result of null, makes the first
                        // SCM entry the fallback; if that is missing too, uri stays null and the
                        // item carries no link.
                        if (uri == null) {
                            val scm = it.g.firstOrNull() as Fh.e_2?
                            uri = if (scm != null) AppConfigImpl.parseUri(scm.b) else null
                        }
                        LicenseItem(uri, name)
                    }
                    // The immutable list and the fragment go to FragmentContentLambda with kind 0,
                    // rendered inside the app theme.
                    val immutableItems = Helpers.toImmutableList(licenseItems)
                    AppTheme.Themed(androidx.compose.runtime.internal.rememberComposableLambda(-1667982582, true, FragmentContentLambda(
                        immutableItems, 0,
                        fragment
                    ), composer, 54), composer, 6)
                }
            }

            4 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = this.target as SettingsHomeRegionFragment
                    // Same shape as kind 0: the value computed from the home-region fragment is
                    // captured, together with the fragment, by FragmentContentLambda with kind 1.
                    val findNavController: N_2 = Mg.b_2.F(fragment)
                    AppTheme.Themed(androidx.compose.runtime.internal.rememberComposableLambda(
                        -2075276944, true,
                        FragmentContentLambda(fragment, 1, findNavController), composer, 54), composer, 6)
                }
            }

            5 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val pushTopicListState = this.target as PushTopicListState
                    // A null title falls back to an empty string, so Text is still composed.
                    androidx.compose.material3.Text(
                        pushTopicListState.title ?: "", null, 0L, 0L, null, null, null
                        , 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0
                        , 0, 131070
                    )
                }
            }

            6 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Draws the item title with Text's default style, unlike the headline and
                    // subline branches, which pick explicit styles.
                    androidx.compose.material3.Text((this.target as TitleItem).title, null, 0L, 0L, null, null, null, 0L
                            , null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0
                        , 131070)
                }
            }

            7 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val url = (this.target as WebContentFragment).currentUrl()
                    // The flag is true only for a non-null URL ending in ".html", compared
                    // case-sensitively: "a/b.html" gives true, "a/b.HTML" gives false and a null
                    // URL gives false.
                    Helpers.HtmlBackHandler(url?.endsWith(".html", false) ?: false, null, composer, 0)
                }
            }

            8 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = this.target as ArticleFragment
                    // l() is called on the value derived from the article fragment, and its result
                    // goes with the fragment into FragmentContentLambda with kind 5.
                    val backStackEntry: J3.o_2 = Mg.b_2.F(fragment).l()
                    AppTheme.Themed(androidx.compose.runtime.internal.rememberComposableLambda(
                        619995309, true,
                        FragmentContentLambda(fragment, 5, backStackEntry), composer, 54), composer, 6)
                }
            }

            9 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val context2 = composer.consume(LocalContext) as Context
                    // This color, converted to ARGB, is wrapped in two separate ColorDrawables set
                    // on the request below.
                    val backgroundColor = androidx.compose.ui.res.colorResource(2131100476, composer, 0)
                    val request = V4.h_2(context2)
                    val sheet = this.target as EpisodeDetailBottomSheet
                    // The image URL comes from the sheet's args, so they must already hold
                    // EpisodeDetailArgs when this content is composed.
                    request.c = (sheet.args.value as EpisodeDetailArgs).episode.imageUrl
                    W4.h_2.c
                    request.v = W4.e_2()
                    request.c()
                    request.s = ColorDrawable(backgroundColor.toArgb())
                    request.r = 0
                    // CoverTransformation, built with the local context, is the only
                    // transformation in the list.
                    request.h = c5.a_2.I0(arrayOf<Y4.b_2>(CoverTransformation(context2)).toList())
                    request.u = ColorDrawable(backgroundColor.toArgb())
                    request.t = 0
                    val painter: L4.n_2 = L4.p_2.h(request.a(), composer)
                    // uiState is collected from the view model's flow with null as the initial
                    // value, so the episode content sees null until the first emission and
                    // recomposes on each later one.
                    val uiState: State<*> = androidx.compose.runtime.collectAsState(
                        ((sheet.viewModel as Lazy<*>).value as EpisodeDetailViewModel).uiState, null,
                        composer, 0, 1)
                    // The painter, the sheet and the collected state are captured by
                    // EpisodeContentLambda with kind 3 and drawn inside the app theme.
                    AppTheme.Themed(androidx.compose.runtime.internal.rememberComposableLambda(
                        -1483232169, true,
                        EpisodeContentLambda(painter, sheet, uiState, 3), composer, 54), composer, 6)
                }
            }

            10 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = (this.target as HeadlineItem).text
                    val typography: TextStyle = composer.consume(androidx.compose.material3.LocalTypography).headlineSmall
                    // Headline text is aligned to the start and uses headlineSmall; the subline
                    // branch below differs only in using bodyLarge.
                    androidx.compose.material3.Text(
                        text, null, 0L, 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.TextAlign.Start, 0L,
                        0, false, 0, 0, null, typography, composer, 0, 0, 65022
                    )
                }
            }

            11 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = (this.target as SublineItem).text
                    val typography: TextStyle = composer.consume(androidx.compose.material3.LocalTypography).bodyLarge
                    androidx.compose.material3.Text(
                        text, null, 0L, 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.TextAlign.Start, 0L,
                        0, false, 0, 0, null, typography, composer, 0, 0, 65022
                    )
                }
            }

            12 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-13144743)
                    val interactiveIconTint = composer.consume(AppTheme.LocalColors) as AppColors
                    composer.endReplaceGroup()
                    // The tint is the theme's secondary color, read inside the same replace group
                    // as the other theme lookups.
                    val color = interactiveIconTint.secondary
                    val mode = 5
                    // The platform BlendModeColorFilter exists only from API 29, so older devices
                    // get a PorterDuffColorFilter with the matching PorterDuff mode for the same
                    // color.
                    val colorFilter = androidx.compose.ui.graphics.BlendModeColorFilter(color, mode, if (Build.VERSION.SDK_INT >= 29) {
                        androidx.compose.ui.graphics.BlendModeColorFilterHelper.BlendModeColorFilter(color, mode)
                    } else {
                        PorterDuffColorFilter(color.toArgb(), androidx.compose.ui.graphics.BlendMode(mode).toPorterDuffMode())
                    })
                    val fillElement = androidx.compose.ui.Modifier.size(16.dp)
                    // target must be a Painter; it is drawn at 16 by 16 dp with no content
                    // description and with the filter above.
                    androidx.compose.foundation.Image(this.target as androidx.compose.ui.graphics.painter.Painter, null, fillElement, null, null, 0.0f, colorFilter,
                        composer
                        , 432, 56)
                }
            }

            13 -> {
                // Kind 13 is not composable: the two arguments are a PodcastItem and a
                // PodcastType, and the click is forwarded to the view model as a PodcastClicked
                // event.
                val podcastItem = p1 as PodcastItem
                val podcastType = p2 as PodcastType
                val key = PodcastClicked(podcastItem, podcastType)
                (this.target as PodcastsViewModel).onEvent(key)
            }

            14 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val hostState = this.target as SnackbarHostState
                    // target must be a SnackbarHostState, which is passed unchanged to
                    // AppSnackbar.Host.
                    AppSnackbar.Host(hostState, null, null, composer, 6)
                }
            }

            15 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null message is shown as an empty string; any non-null value that is not a
                    // String throws ClassCastException.
                    val value = (this.target as MessageHolder).message.value as String? ?: ""
                    androidx.compose.material3.Text(value, null, androidx.compose.ui.res.colorResource(2131100549, composer, 0), 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer
                        , 0, 0, 131066)
                }
            }

            else -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val intValue = (p2 as Number).toInt()
                if (intValue and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Any kind outside 0 to 15 lands here: target must be a
                    // SelectHomeRegionAskPushDialogFragment, and it goes with the local Context
                    // into FragmentContentLambda with kind 11.
                    val context3 =
                        composer.consume(LocalContext) as Context
                    AppTheme.Themed(androidx.compose.runtime.internal.rememberComposableLambda(-1301726183, true,
                        FragmentContentLambda(this.target as SelectHomeRegionAskPushDialogFragment, 11,
                            context3), composer, 54), composer, 6)
                }
            }
        }
        return Unit
    }
}
