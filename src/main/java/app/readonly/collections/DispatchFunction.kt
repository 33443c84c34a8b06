/*
 * Bundles many small one-argument lambdas into one function class: the constructor's kind picks a
 * branch, target carries the object that branch captured, and the argument of invoke is whatever
 * the caller passes. Each branch casts target and p1 to the types it expects, so a kind paired
 * with the wrong target fails with ClassCastException only when invoked. Some branches return a
 * value, such as a formatted string, a composed flow or the target itself, while the others
 * perform a side effect and return Unit. ReadOnlyMap creates kind 0 to format its entries in
 * toString.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.readonly.collections

import J3.S
import J3.e0_2
import N3.X0_2
import kotlinx.coroutines.flow.distinctUntilChanged
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import app.bookmark2.BookmarkViewState
import app.coroutine2.HomeRegionRepository
import app.dispatch.FlowOptions
import app.externallink.SessionViewModel
import app.melvatra.OnPlayPauseClick
import app.melvatra.MelvaTraViewModel
import de.dorvonor.oneplatform.features.epaperweb.ui.EpaperWebFragment
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionDismissHomeRegion
import de.dorvonor.oneplatform.features.main.fragment.MyTenantFragment
import de.dorvonor.oneplatform.features.pur.CmpWebviewActivity
import deeplink.cache.AppLinkDecoder
import deeplink.cache.ExternalListStore
import epaper.EpaperJsBridge
import epaper.SectionViewModel
import flows.SwitchingFlow
import homeregion.ui.HomeRegionAction
import homeregion.ui.HomeRegionUiState
import kotlinx.serialization.json.JsonElement
import links.LinkConfig
import links.PurchaseType
import links.linkOpener
import links.purchaseUri
import app.navigation4.NavigationSource
import notes.NoteListViewModel
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer
import podcast.EpisodeModel
import app.main.K_2

/**
 * Holding kind and target as plain fields lets one class stand in for many closures; kinds 0 to 24
 * have their own branches and any other kind reads the navigation source's current value.
 */
class DispatchFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any? {
    /**
     * Kinds 8, 9, 17, 18, 19 and the else branch ignore p1 and read only target.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val entry = p1 as Map.Entry<*, *>
            val map = target as ReadOnlyMap<*, *>
            buildString {
                // Comparing by identity with the map stops a map that contains itself from
                // recursing into its own toString; for example, an entry whose value is the map
                // prints as key=(this Map), and a null key or value prints as null.
                append(if (entry.key === map) "(this Map)" else entry.key.toString())
                append('=')
                append(if (entry.value === map) "(this Map)" else entry.value.toString())
            }
        }
        1 -> {
            (target as MelvaTraViewModel).onEvent(OnPlayPauseClick(p1 as EpisodeModel))
            Unit
        }
        2 -> {
            val cause = p1 as Throwable?
            if (cause != null) {
                val channel = target as io.ktor.utils.io.k_2
                // Only a non-null cause is forwarded, and only while channel.l() returns false.
                if (!channel.l()) {
                    channel.c(cause)
                }
            }
            Unit
        }
        3 -> {
            val cause = p1 as Throwable?
            (target as Ce.g_2).invoke()
            Unit
        }
        4 -> {
            val uri = p1 as Uri
            val fragment = target as EpaperWebFragment
            // Only links with host purchase are handled: for a URI with host purchase and
            // productId=x, a PLUS purchase URI for x is built and passed to Mg.b_2.F(fragment).t.
            // Any other host is only logged.
            if (uri.host == "purchase") {
                // A missing productId becomes an empty string, so the purchase URI is still built.
                val productId = uri.getQueryParameter("productId") ?: ""
                val purchaseUri = fragment.N().purchaseUri(productId, type = PurchaseType.PLUS)
                Mg.b_2.F(fragment).t(purchaseUri)
            } else {
                timber.log.Timber.w("Can not handle webView internal link $uri")
            }
            Unit
        }
        5 -> {
            val webView = p1 as WebView
            // JavaScript has to be enabled for the interface registered below to be callable from
            // page scripts.
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // The existing user agent is kept and a suffix is appended that the page can match
                // on.
                userAgentString = "$userAgentString (App; wv)"
            }
            val viewModel = target as SectionViewModel
            // Page scripts reach the bridge as the global object named android, and each callback
            // forwards to the matching SectionViewModel handler.
            webView.addJavascriptInterface(
                EpaperJsBridge(
                    pushSubscriptionTagsChanged = viewModel::ePaperSubscriptionTagsChanged,
                    finishedLoading = viewModel::onEPaperFinishedLoadingReceived,
                    disablePaywall = viewModel::onDisablePaywallReceived,
                ),
                "android",
            )
            Unit
        }
        6 -> {
            val it = p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
            // A polymorphic value is described as two required elements without annotations: a
            // type string and a contextual value. The value's serial name wraps the base class's
            // g() result, so if g() returns Foo the name is
            // kotlinx.serialization.Polymorphic<Foo>.
            it.element("type", StringSerializer.descriptor, emptyList(), false)
            it.element(
                "value",
                Eg.d_2.y(
                    "kotlinx.serialization.Polymorphic<" + ((target as kotlinx.serialization.PolymorphicSerializer<*>).baseClass as kotlin.jvm.internal.e_2).g() + ">",
                    kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL,
                    arrayOf<kotlinx.serialization.descriptors.SerialDescriptor>(),
                ),
                emptyList(),
                false,
            )
            it.annotations = emptyList()
            Unit
        }
        7 -> {
            val projection = p1 as kotlin.reflect.KTypeProjection
            val variance = projection.variance
            // A star projection has a null variance and renders as *.
            if (variance == null) {
                "*"
            } else {
                val type = projection.type
                // D_2 types render through e(true), and any other type falls back to toString.
                val typeName = (type as? kotlin.jvm.internal.D_2)?.e(true) ?: type.toString()
                // For example, an OUT projection whose type renders as Foo yields out Foo, and an
                // invariant one yields just Foo.
                when (variance) {
                    kotlin.reflect.KVariance.INVARIANT -> typeName
                    kotlin.reflect.KVariance.IN -> "in $typeName"
                    kotlin.reflect.KVariance.OUT -> "out $typeName"
                }
            }
        }
        // Returns the captured state unchanged, acting as a constant supplier; kinds 18 and 19 do
        // the same.
        8 -> target as BookmarkViewState
        // Reads the repository's local store on every invocation; nothing is cached here.
        9 -> (target as HomeRegionRepository).localStore.read()
        10 -> {
            // Formats an element as name: serialName, so index 0 named id with an Int descriptor
            // gives id: kotlin.Int. The index must lie within the descriptor's element count.
            val index = p1 as Int
            val descriptor = target as kotlinx.serialization.descriptors.SerialDescriptorImpl
            "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
        }
        11 -> {
            val it = p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
            it.annotations = emptyList()
            Unit
        }
        12 -> {
            // Uses the same formatting as kind 10, for plugin-generated descriptors.
            val index = p1 as Int
            val descriptor = target as PluginGeneratedSerialDescriptor
            "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
        }
        13 -> {
            val it = p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
            val serializers = target as TripleSerializer<*, *, *>
            // The declaration order fixes the element indices at 0, 1 and 2 for the first, second
            // and third components.
            it.element("first", serializers.aSerializer.descriptor, emptyList(), false)
            it.element("second", serializers.bSerializer.descriptor, emptyList(), false)
            it.element("third", serializers.cSerializer.descriptor, emptyList(), false)
            Unit
        }
        14 -> {
            val uri = p1 as Uri
            val activity = target as CmpWebviewActivity
            val scheme = uri.getScheme()
            // The match is case-sensitive, so http and https schemes go through the configured
            // link opener. A missing scheme or any other scheme, such as tel:, is sent as a
            // generic VIEW intent.
            if (scheme != null && scheme.startsWith("http", false)) {
                linkOpener(activity.linkConfig.value as LinkConfig).open(activity, uri)
            } else {
                val browserIntent = Intent("android.intent.action.VIEW")
                browserIntent.setData(uri)
                activity.startActivity(browserIntent)
            }
            Unit
        }
        15 -> {
            val value = p1 as JsonElement
            val encoder = target as qg.u_2
            // The last element of encoder.a, cast to String, is passed to N together with the
            // value; an empty a makes last() throw NoSuchElementException.
            encoder.N(encoder.a.last() as String, value)
            Unit
        }
        16 -> {
            val data = p1 as JsonElement
            (target as kotlin.jvm.internal.x_2).a = data
            Unit
        }
        17 -> {
            // Composes the chain: store data, then X0_2, then SwitchingFlow 22 with the preference
            // key, then SwitchingFlow 23 with AppLinkDecoder, then distinctUntilChanged, then
            // X0_2. Nothing is collected here; the resulting flow is returned.
            val externalListStore = (target as SessionViewModel).repository
            val decoder = AppLinkDecoder
            val store = externalListStore.dataStore
            val key = ExternalListStore.preferenceKey
            val baseFlow = store.a.data
            val guarded = X0_2(baseFlow, FlowOptions(3, null, 9))
            val mapped = SwitchingFlow(guarded, 22, key)
            val distinct = SwitchingFlow(mapped, 23, decoder).distinctUntilChanged()
            X0_2(distinct, FlowOptions(3, null, 13))
        }
        18 -> target as HomeRegionUiState
        19 -> target as HomeRegionAction
        20 -> {
            val shouldDismiss = p1 as Boolean
            val booleanValue = shouldDismiss
            val fragment = target as SelectHomeRegionDismissHomeRegion
            // The choice is written under REMOVE_HOME_REGION into controller.b() before
            // dismissing; a null controller or null saved state skips that write.
            val controller = Mg.b_2.F(fragment).l()
            if (controller != null) {
                val savedState = controller.b()
                if (savedState != null) {
                    savedState.d(shouldDismiss, "REMOVE_HOME_REGION")
                }
            }
            // Only a true choice clears the home region on the view model, and the dialog is
            // dismissed in both cases.
            if (booleanValue) {
                (fragment.delegate.value as NoteListViewModel).setHomeRegion(null)
            }
            fragment.dismiss()
            Unit
        }
        21 -> {
            val owner = p1 as androidx.lifecycle.w_2?
            if (owner != null) {
                val lifecycle = owner.getLifecycle()
                if (lifecycle != null) {
                    val runnable = target as G4.c_2
                    lifecycle.a(Vg.b_2(1, runnable))
                }
            }
            Unit
        }
        22 -> {
            val options = p1 as S
            val context = target as MyTenantFragment
            // Writes fixed flags and a value derived from the fragment into options; customActions
            // supplies its a and b fields, both false.
            options.b = true
            options.d = l6.a_2.K(Mg.b_2.F(context).j()).h
            options.e = false
            val customActions = e0_2()
            customActions.a = false
            customActions.b = false
            options.e = customActions.a
            options.f = customActions.b
            Unit
        }
        23 -> {
            val client = p1 as ye.b_2
            // Registry of installed plugins, created on first install.
            val installed = client.i.a(De.z_2.a, K_2(4)) as Ue.i_2
            val configurations = client.k.b
            val plugin = target as De.y_2
            // A configuration must already be registered under the plugin's key, otherwise the !!
            // throws NullPointerException.
            val config = configurations[plugin.key]!!
            // The plugin is prepared from its config, applied to the client through g, and only
            // then recorded under its key, so a failure in g leaves it unregistered.
            val prepared = plugin.a(config as (Any?) -> Unit)
            plugin.g(prepared, client)
            installed.f(plugin.key, prepared)
            Unit
        }
        24 -> {
            val cause = p1 as Throwable?
            (target as Ce.f_2).close()
            Unit
        }
        else -> (target as NavigationSource).holder.current.value
    }
}
