package app.player.binding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of the podcast player sheet (R.layout.player_layout), which MainActivity's layout
 * includes as playerLayout and PlayerSheet drives.
 */
class PlayerLayoutBinding(
    @JvmField val rootView: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): PlayerLayoutBinding = PlayerLayoutBinding(view as FrameLayout)
    }
}
