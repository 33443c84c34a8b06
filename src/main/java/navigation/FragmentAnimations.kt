package navigation

import androidx.navigation.AnimBuilder
import de.dorvonor.oneplatform.R

/**
 * The transition of the app's forward navigations between fragments: Navigation's default enter,
 * exit, pop-enter and pop-exit anims (the four anims the app's merged lambda sets on an
 * AnimBuilder, kind 15 of app.di4.AppConfigBlock).
 */
fun AnimBuilder.navigateFragmentAnimations() {
    enter = R.anim.nav_default_enter_anim
    exit = R.anim.nav_default_exit_anim
    popEnter = R.anim.nav_default_pop_enter_anim
    popExit = R.anim.nav_default_pop_exit_anim
}
