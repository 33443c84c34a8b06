/*
 * Carries the two arguments of the global navigation action to the second-level web fragment: the
 * url to open and whether the menu buttons show. The class implements NavDirections with its
 * action id taken from R, rebuilds its arguments bundle on each read, and bases equality and
 * hashing on both fields; the top-level function only constructs it and returns it typed as
 * NavDirections.
 */
package app.main

import android.os.Bundle

import androidx.navigation.NavDirections
import de.dorvonor.oneplatform.R

public class ActionGlobalSecondLevelWebFragment(
    public val url: String,
    public val showMenuButtons: Boolean,
) : NavDirections {
    override val actionId: Int = R.id.action_global_second_level_web_fragment

    /**
     * A fresh Bundle is created on every access, keyed by the property names, so changes to a
     * returned bundle never affect later reads.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putBoolean("showMenuButtons", this.showMenuButtons)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionGlobalSecondLevelWebFragment) return false
        if (this.url != other.url) return false
        if (this.showMenuButtons != other.showMenuButtons) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + showMenuButtons.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGlobalSecondLevelWebFragment(" +
                "url=${url}, " +
                "showMenuButtons=${showMenuButtons}" +
                ")"
    }
}

/**
 * The global action to the second-level web fragment (what Safe Args' directions offer as
 * actionGlobalSecondLevelWebFragment): opens [url], with or without the menu buttons.
 */
fun SecondLevelWebFragmentAction(url: String, showMenuButtons: Boolean): NavDirections =
    ActionGlobalSecondLevelWebFragment(url, showMenuButtons)
