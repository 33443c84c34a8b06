/*
 * SwitchLambda packs a receiver, an integer kind and an argument into one zero-argument function,
 * so a single class can stand for many different callbacks. invoke picks a branch by kind, casts
 * receiver and argument to the types that branch expects and runs it. Most branches pass the
 * argument, or a value taken from it, to a receiver callback. Others start an activity, launch a
 * coroutine or build a destination object. If the receiver or argument does not match its kind,
 * invoke throws ClassCastException rather than failing when the object is built.
 */
package app.callbacks

import J3.N_2
import N3.D_2
import O3.c_2
import app.auth2.AccountTokenSource
import app.auth2.AccountsUpdateListener
import app.calendar.UiEventLambda
import app.content.ArticleSearchItem
import app.podcast.PodcastRepository2
import app.melvatra.OpenEpisode
import app.ui4.Article2
import b0.P0_2
import b0.W_2
import content.ReadSource
import destinations.IntentDestination
import destinations.LinkDestination
import io.ktor.utils.io.writer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import app.epaper.settings.Link
import timber.log.Timber
import app.core3.IntentSpec
import pages.PageItem
import scopes.RefreshCoroutine
import scopes.ScopeHolder
import subscription.DismissAction
import subscription.SubscriptionInfo
import subscription.SubscriptionViewModel
import urls.ParsedUrl
import webview.WebViewCoroutine
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.sourcepoint.cmplibrary.SpConsentLibImpl
import com.sourcepoint.cmplibrary.core.web.SPWebViewClient
import com.sourcepoint.cmplibrary.data.ServiceImpl
import com.sourcepoint.cmplibrary.data.network.model.optimized.MessagesResp
import de.dorvonor.oneplatform.features.dta.data.remote.model.Section
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.navigation.model.NavigationGroup
import de.dorvonor.oneplatform.features.navigation.model.NavigationItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

class SwitchLambda(val receiver: Any?, val kind: Int, val argument: Any?) :
    Function0<Any?> {
    /**
     * Branches that only cause side effects return Unit. Any kind not listed here, including
     * negative kinds and kinds above 28, falls to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val source = argument as ReadSource
            // writer returns at once, so the caller gets the channel while the source keeps
            // writing into it in the background, in GlobalScope with the receiver as its context.
            GlobalScope.writer(receiver as CoroutineContext) { ChannelReadCoroutine(this, source) }.channel
        }
        1 -> (receiver as (NavigationGroup) -> Unit)(argument as NavigationGroup)
        2 -> (receiver as (NavigationItem.SubButton) -> Unit)(argument as NavigationItem.SubButton)
        3 -> (receiver as (NavigationItem.SubEntry) -> Unit)(argument as NavigationItem.SubEntry)
        4 -> {
            (receiver as N_2).t(argument as Uri)
            Unit
        }
        5 -> {
            val context = receiver as Context
            val mailto = argument as String
            // The mailto string becomes the intent's data, so only apps that handle SENDTO for
            // that URI can answer it.
            val intent = Intent("android.intent.action.SENDTO")
            intent.data = Uri.parse(mailto)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "Could not send report e-mail")
            }
            Unit
        }
        // The callback gets the opposite of the current value, so it can use it to toggle a flag.
        6 -> (receiver as (Boolean) -> Unit)(!(argument as P0_2<Boolean>).value)
        7 -> (receiver as AccountTokenSource).accountManager
            .removeOnAccountsUpdatedListener(argument as AccountsUpdateListener)
        8 -> (receiver as (String) -> Unit)(argument as String)
        // The callback gets null when no region is set, and the region's id otherwise.
        9 -> (receiver as (String?) -> Unit)((argument as Ref.ObjectRef<Region?>).element?.id)
        10 -> {
            val link = argument as Link
            (receiver as (String, String) -> Unit)(link.title, link.url)
        }
        11 -> (receiver as (SubscriptionInfo) -> Unit)(argument as SubscriptionInfo)
        12 -> {
            (argument as W_2<Boolean>).value = false
            (receiver as SubscriptionViewModel).handle(DismissAction)
            Unit
        }
        13 -> {
            // Path part of the URL, without query and fragment
            var path = ""
            // If the receiver list is empty, the URL is not read and the result is "".
            if (!(receiver as ArrayList<*>).isEmpty()) {
                val url = argument as ParsedUrl
                val start = url.urlString.indexOf('/', url.protocol.name.length + 3)
                if (start != -1) {
                    val end = url.urlString.indexOfAny(charArrayOf('?', '#'), start)
                    // For the example, the query starts at '?', so the path is "/a/b". With no '?'
                    // or '#', the path runs to the end of the string.
                    path = if (end == -1) url.urlString.substring(start) else url.urlString.substring(start, end)
                }
            }
            path
        }
        14 -> (receiver as (Section) -> Unit)(argument as Section)
        15 -> (receiver as PodcastRepository2).dao.episodesForPodcast(argument as String)
        16 -> LinkDestination(receiver as String, argument as String)
        17 -> {
            val spec = receiver as IntentSpec
            // The argument URI becomes the intent's data, and the spec supplies the action and
            // title.
            IntentDestination(Intent(spec.action, argument as Uri), spec.title)
        }
        18 -> (receiver as (String) -> Unit)((argument as W_2<String>).value)
        19 -> {
            (receiver as UiEventLambda).invoke(argument as ArticleSearchItem)
            Unit
        }
        20 -> (receiver as (Long?) -> Unit)((argument as Article2).id)
        21 -> SpConsentLibImpl.q(receiver as SpConsentLibImpl, argument as Throwable)
        22 -> SPWebViewClient.a(receiver as WebView, argument as SPWebViewClient)
        23 -> ServiceImpl.h(receiver as (Any?) -> Unit, argument as MessagesResp)
        24 -> (receiver as (EditionDef) -> Unit)(argument as EditionDef)
        25 -> {
            val item = receiver as PodcastItem?
            if (item != null) {
                (argument as (PodcastItem) -> Unit)(item)
            }
            Unit
        }
        26 -> OpenEpisode(receiver as PodcastItem, argument as PodcastEpisode)
        27 -> {
            val items = receiver as c_2
            // Only the first page item is passed, and only when the collection is non-empty and
            // that item is non-null.
            if (items.c() > 0) {
                ((items.c.value as D_2).get(0) as PageItem?)
                    ?.let { (argument as (PageItem) -> Unit)(it) }
            }
            Unit
        }
        28 -> {
            (argument as W_2<Boolean>).value = true
            val holder = receiver as ScopeHolder
            holder.scope.launch { RefreshCoroutine(holder) }
            Unit
        }
        else -> {
            val view = argument as WebView
            (receiver as CoroutineScope).launch { WebViewCoroutine(view) }
            Unit
        }
    }
}
