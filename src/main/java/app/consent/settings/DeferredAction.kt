/*
 * Packs one of several deferred actions into a no-argument function object, with owner and four
 * further slots whose types depend on kind. Kinds 0 and 1 are click actions that record a
 * trackEvent call and then open a contact link or a subscription offer. Kinds 2 and 3 forward to
 * ConsentWebView helpers, and any other kind forwards to ServiceImpl.a. Callers must fill the
 * slots in the order the chosen branch casts them, or invoke throws ClassCastException.
 */
package app.consent.settings

import J3.N_2
import android.content.Context
import androidx.compose.runtime.MutableState
import com.sourcepoint.cmplibrary.core.web.ConsentWebView
import com.sourcepoint.cmplibrary.data.ServiceImpl
import com.sourcepoint.cmplibrary.data.network.model.optimized.MessagesParamReq
import com.sourcepoint.cmplibrary.exception.CampaignType
import config.AppConfig
import data.AppConfigImpl
import links.LinkBuilder
import links.LinkType
import org.json.JSONObject
import app.analytics2.PrefsStore
import subscription.EffectHandled
import subscription.OpenOffer
import subscription.SubscriptionEffect
import subscription.SubscriptionViewModel
import util.Helpers

class DeferredAction(
    @JvmField val owner: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * Reorders its arguments so the branch for kind 1 finds the view model in second, the config
     * in third and the state in fourth.
     */
    constructor(prefs: PrefsStore, context: Context, config: AppConfig, viewModel: SubscriptionViewModel, state: MutableState<*>) :
            this(prefs, context, viewModel, config, state, 1)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val string = (first as Context).getString(2132017923)
                val prefs = owner as PrefsStore
                prefs.trackEvent("einstellungen", string)
                val config = third as AppConfigImpl
                val contactUrl = config.urls.urlFor(LinkType.CONTACT)
                val uri = (second as LinkBuilder).build(contactUrl, false)
                (fourth as N_2).t(uri)
                return Unit
            }
            1 -> {
                // A null state value fails the non-null cast and throws; onEvent(EffectHandled)
                // runs whatever the effect is, so an effect that is not an OpenOffer is still
                // marked handled.
                val result = (fourth as MutableState<*>).value as SubscriptionEffect
                if (result is OpenOffer) {
                    val context = first as Context
                    val string = context.getString(2132017933)
                    val prefs = owner as PrefsStore
                    prefs.trackEvent("einstellungen", string)
                    Helpers.openSubscriptionLink(context, result.target, result.title, third as AppConfig)
                }
                (second as SubscriptionViewModel).onEvent(EffectHandled)
                return Unit
            }
            2 -> return ConsentWebView.c(owner as ConsentWebView, first as String, second as vg.s_2,
                third as CampaignType, fourth as String)
            3 -> return ConsentWebView.b(owner as ConsentWebView, first as CampaignType, second as vg.s_2,
                third as String, fourth as JSONObject)
        }
        return ServiceImpl.a(owner as ServiceImpl, first as (Any?, Any?) -> Any?, second as MessagesParamReq,
            third as (Any?) -> Any?, fourth as () -> Any?)
    }
}
