/*
 * One function class holds many small bodies, and the integer passed to the constructor picks
 * which one runs on each call. The bodies include horizontal offset mappers and the slide-and-fade
 * transition built from them, key=value formatting, Koin module registrations, auth and view-state
 * mappings, and a custom tab setting. Some branches build new instances of other variants and pass
 * them on as nested blocks: 3 builds 0, 1 and 2, 5 builds 6, and 22 builds 23. The variant is the
 * only state, and it never changes.
 */
package app.calendar

import account.WebSessionManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.using
import app.auth.AuthState
import app.auth.AuthStates
import app.auth4.AuthViewModel
import app.login.LoginHandler
import app.login.component.LoginComponent
import app.web.console.AppWebViewClient
import app.web.console.ChromeClient
import app.web.console.WebViewComponent
import app.web.content.DefaultWebContentSource
import app.web.content.WebContentSource
import app.web.screen.ControllerInfo
import app.web.screen.LoadingState as LoadingStateX
import app.web.screen.MediaItemKey
import app.lambdas.SuccessState
import app.lambdas.ViewState
import app.lambdas.ViewStateHolder
import app.webview.serialization.PermittedHosts
import auth.GoogleIdTokenFetcher
import auth.thirdpartysso.Finished
import auth.thirdpartysso.ThirdPartySSOViewModel
import login.web.LoginWebViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind

/** Several small function bodies in one class; [variant] selects which one runs. */
class ModuleLambda(private val variant: Int) : (Any?) -> Any? {

    /**
     * Each branch casts the argument to the type it expects, so an argument of the wrong type
     * throws ClassCastException rather than yielding null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (variant) {
            // Used as a slide offset, this returns the full width, which places the content one
            // width to the right; 1 and 2 return the negated width, which places it one width to
            // the left.
            0 -> value as Int
            1 -> -(value as Int)
            2 -> -(value as Int)
            3 -> {
                val scope = value as AnimatedContentTransitionScope<Int>
                // Moving forward means the new content enters from the right and the old content
                // leaves to the left; otherwise the reverse. For example, with width 400 going
                // forward, content enters from x=400 and exits to x=-400.
                val transform = if (scope.targetState > scope.initialState) {
                    slideInHorizontally(initialOffsetX = ModuleLambda(0) as (Int) -> Int) + fadeIn() togetherWith
                        slideOutHorizontally(targetOffsetX = ModuleLambda(1) as (Int) -> Int) + fadeOut()
                } else {
                    slideInHorizontally(initialOffsetX = ModuleLambda(2) as (Int) -> Int) + fadeIn() togetherWith
                        slideOutHorizontally(targetOffsetX = ModuleLambda(0) as (Int) -> Int) + fadeOut()
                }
                // Setting clip = false lets content draw outside its bounds while the container's
                // size animates.
                transform using SizeTransform(clip = false)
            }
            4 -> {
                val pair = value as Pair<*, *>
                val key = pair.first as String
                val second = pair.second
                // Pair("page", 2) gives "page=2", and Pair("flag", null) gives just "flag".
                if (second != null) "$key=$second" else key
            }
            5 -> {
                val dsl = value as we.c_2
                // A new variant-6 instance is passed to the call as its nested block.
                we.c_2.a(dsl, true, false, ModuleLambda(6), 253)
                Unit
            }
            6 -> {
                val dsl = value as we.b_2
                we.b_2.a(dsl, false, true, true, false, 15)
                Unit
            }
            // Halves the value; for example, 3f gives 1.5f.
            7 -> (value as Float) * 0.5f
            8 -> {
                val builder = value as pg.h_2
                builder.c = true
                builder.g = true
                Unit
            }
            9 -> {
                val module = value as Module
                // factoryOf creates a new instance on each resolution, and Koin fills the
                // constructor parameters from the graph.
                module.factoryOf(::LoginWebViewModel)
                module.factoryOf(::AuthViewModel)
                module.factoryOf(::ThirdPartySSOViewModel)
                module.factoryOf(::GoogleIdTokenFetcher)
                module.factoryOf(::LoginHandler)
                module.factoryOf(::LoginComponent)
                Unit
            }
            10 -> {
                val builder = value as pg.h_2
                builder.c = true
                Unit
            }
            11 -> {
                val builder = value as pg.h_2
                builder.a = true
                builder.d = true
                builder.n = true
                builder.o = true
                builder.e = false
                builder.p = false
                Unit
            }
            12 -> {
                val module = value as Module
                module.factoryOf(::ViewStateHolder)
                // WebSessionManager is the only singleton here, so one instance is shared; every
                // other type in this block is created afresh on each request.
                module.singleOf(::WebSessionManager)
                module.factoryOf(::WebViewComponent)
                module.factoryOf(::ChromeClient)
                module.factoryOf(::AppWebViewClient)
                module.factoryOf(::PermittedHosts)
                // The bind lets a request for WebContentSource resolve to DefaultWebContentSource.
                module.factoryOf(::DefaultWebContentSource) bind WebContentSource::class
                Unit
            }
            13 -> {
                val entry = value as Map.Entry<*, *>
                // Variants 13 and 14 differ only in how the entry key becomes the first argument,
                // while 15 and 16 apply the same key conversions on their own.
                Jf.a_2((entry.key as Ue.h_2).a, 1, entry.value)
            }
            14 -> {
                val entry = value as Map.Entry<*, *>
                Jf.a_2(Eg.l.v(entry.key as String), 1, entry.value)
            }
            15 -> (value as Ue.h_2).a
            16 -> Eg.l.v(value as String)
            17 -> {
                val state = value as AuthState
                // Failed maps to Retry, and every other auth state maps to Idle.
                if (state is AuthStates.Failed) AuthStates.Retry else AuthStates.Idle
            }
            // Variants 18 and 19 ignore their argument and return fixed states.
            18 -> AuthStates.Failed
            19 -> AuthStates.Idle
            20 -> {
                val builder = value as CustomTabsIntent.Builder
                // SHARE_STATE_OFF removes the share action from the custom tab.
                builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                Unit
            }
            21 -> Finished
            22 -> {
                val dsl = value as we.c_2
                // This works like variant 5, but the nested block is variant 23.
                we.c_2.a(dsl, true, false, ModuleLambda(23), 253)
                Unit
            }
            23 -> {
                val dsl = value as we.b_2
                we.b_2.b(dsl, false, false, false, true, true, false, 15)
                Unit
            }
            // Ignores its argument and returns a new loading state built with 0.
            24 -> LoadingStateX(0)
            25 -> MediaItemKey
            26 -> ControllerInfo
            27 -> {
                val state = value as ViewState
                // A loading state becomes a new SuccessState, and any other view state is returned
                // unchanged.
                if (state is LoadingStateX) SuccessState() else state
            }
            // Variant 28 and any variant with no branch of its own ignore the argument and return
            // ControllerInfo.
            28 -> ControllerInfo
            else -> ControllerInfo
        }
    }
}
