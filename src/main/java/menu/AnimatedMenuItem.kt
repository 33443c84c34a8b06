/*
 * Swaps one menu item's action-view icon between an inactive and an active drawable with two
 * chained animations. toggle flips checked and starts a hiding animation, and onAnimationEnd then
 * shows the new state's icon with a showing animation. The Context and VibratorHelper come from
 * the owning MainMenuProvider, so that provider must be built with its Context constructor.
 */
package menu

import android.content.Context
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import de.dorvonor.oneplatform.R
import device.services.VibratorHelper

public class AnimatedMenuItem(
    public val owner: MainMenuProvider,
    public val menuItem: MenuItem,
    public val activeIconRes: Int,
    public val activeTitleRes: Int,
    public val inactiveIconRes: Int,
    public val inactiveTitleRes: Int,
    visible: Boolean,
) : Animation.AnimationListener {
    /**
     * Starts false and only toggle changes it, so every new instance shows the inactive icon and
     * title.
     */
    public var checked: Boolean
    public val fadeInAnimation: Animation
    public val fadeOutAnimation: Animation
    public val iconView: ImageView
    public val slideInAnimation: Animation
    public val slideOutAnimation: Animation

    init {
        checked = false
        // owner.target must be a Context here; a search-variant provider holds a function there,
        // and this cast would throw.
        fadeInAnimation = AnimationUtils.loadAnimation(owner.target as Context, R.anim.menu_icon_hide_fade)
        val context = owner.target as Context
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_icon_show_fade)
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_icon_show_slide)
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_icon_hide_slide)
        menuItem.isVisible = visible
        menuItem.setActionView(R.layout.menu_item_animated_icon)
        // The layout needs an ImageView with id menu_item_icon, or the !! on the next line throws
        // during construction.
        val view = menuItem.actionView?.findViewById<ImageView>(R.id.menu_item_icon)
        iconView = view!!
        val resources = context.resources
        iconView.setImageDrawable(resources.getDrawable(inactiveIconRes, null))
        var iconRes: Int
        if (!this.checked) {
            iconRes = inactiveIconRes
        } else {
            iconRes = activeIconRes
        }
        var titleRes: Int
        if (!this.checked) {
            titleRes = inactiveTitleRes
        } else {
            titleRes = activeTitleRes
        }
        iconView.setImageDrawable(context.resources.getDrawable(iconRes, null))
        menuItem.title = context.getString(titleRes)
        this.checked = this.checked
        val actionView = menuItem.actionView
        if (actionView != null) {
            // An action view takes the tap itself, so the click is wired here and does not pass
            // through onMenuItemSelected.
            actionView.setOnClickListener { toggle() }
        }
        // Only the two hiding animations get this listener, so onAnimationEnd runs once per
        // toggle; adding it to the showing animations would restart them from their own end.
        fadeInAnimation.setAnimationListener(this)
        slideOutAnimation.setAnimationListener(this)
    }

    /**
     * A tap on the icon (kind 5 of the R8-merged app/ui/ClickDispatcher.kt, which is not in the
     * build): flips the state, gives the provider's short vibration, hides the icon with the
     * animation that swaps it, and sets the title of the new state.
     */
    public fun toggle() {
        checked = !checked
        (owner.dependency as VibratorHelper).vibrate()
        // checked is already flipped: true starts fadeInAnimation and false starts
        // slideOutAnimation, and the icon swap waits for onAnimationEnd.
        iconView.startAnimation(if (checked) fadeInAnimation else slideOutAnimation)
        menuItem.title = (owner.target as Context).getString(if (checked) activeTitleRes else inactiveTitleRes)
    }

    public override fun onAnimationEnd(
        animation: Animation?
    ) {
        val iconRes: Int
        if (this.checked) {
            iconRes = this.activeIconRes
        } else {
            iconRes = this.inactiveIconRes
        }
        val resources = (owner.target as Context).getResources()
        val drawable = resources.getDrawable(iconRes, null)
        val imageView = this.iconView
        imageView.setImageDrawable(drawable)
        val nextAnimation: Animation
        if (!this.checked) {
            nextAnimation = this.slideInAnimation
        } else {
            nextAnimation = this.fadeOutAnimation
        }
        // fillAfter keeps the icon at the last frame of the showing animation; it is set on the
        // same animation that the check below starts, with checked choosing fadeOutAnimation and
        // unchecked choosing slideInAnimation.
        nextAnimation.fillAfter = true
        var startedAnimation: Animation? = null
        if (this.checked) {
            startedAnimation = this.fadeOutAnimation
        } else {
            startedAnimation = this.slideInAnimation
        }
        imageView.startAnimation(startedAnimation)
    }

    public override fun onAnimationRepeat(
        animation: Animation?
    ) {
    }

    public override fun onAnimationStart(
        animation: Animation?
    ) {
    }
}
