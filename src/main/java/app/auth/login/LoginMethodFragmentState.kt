package app.auth.login

import app.analytics2.JsonBundleMapper
import app.onboarding.util.AppUtils
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginregister.LoginMethodFragment
import kotlin.time.Duration

/**
 * The login method screen's state as its click listener reads it: the time of the last click a
 * button acted on (any button's click blocks the others for [lastActionThreshold]).
 */
internal var LoginMethodFragment.lastApplyActionClick: Long
    get() = lastClickTime
    set(value) {
        lastClickTime = value
    }

/** The time after a handled click in which further clicks are ignored. */
internal val LoginMethodFragment.Companion.lastActionThreshold: Duration
    get() = CLICK_INTERVAL

/** The event tracker the screen's clicks are logged with (its lazy value, index 9). */
internal val LoginMethodFragment.sessionStore: JsonBundleMapper
    get() = contentLazy.value as JsonBundleMapper

/**
 * The login method screen's way to the SSO web page: [mask] names the arguments left at their
 * defaults (bit 0 the auth request, bit 1 the url, bit 2 isRegistration), so the page makes its
 * own PKCE request and builds the hub's login or register address.
 */
internal fun AppUtils.navAction(mask: Int, isRegistration: Boolean) =
    ActionLoginMethodFragmentToLoginWebFragment(
        authRequest = null,
        url = null,
        isRegistration = if (mask and 4 != 0) false else isRegistration,
    )
