/*
 * Gives typed access to every view of the player sheet layout. bind looks up each required child
 * of the given view in a fixed order and keeps the id it is currently seeking in a local variable,
 * so a failed lookup can be reported by name. The given view itself is cast to the motion layout
 * and stored in both rootView and motionLayout. A finished binding does nothing more; getRoot
 * hands that same view back.
 */
package app.player.binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.podcasts.ui.player.custom.SavingMotionLayout

/**
 * View binding of the podcast player sheet (R.layout.player_layout), which MainActivity's layout
 * includes as playerLayout and PlayerSheet drives. The root is the sheet's motion layout (the
 * include gives it its own id, so it is bound as the root).
 */
class PlayerLayoutBinding(
    @JvmField val rootView: SavingMotionLayout,
    @JvmField val backgroundImage: ImageView,
    @JvmField val closeButton: ImageButton,
    @JvmField val coverImage: ImageView,
    @JvmField val dragHandle: View,
    @JvmField val headerView: LinearLayout,
    @JvmField val infoLabel: TextView,
    @JvmField val miniPlayer: LinearLayout,
    @JvmField val motionLayout: SavingMotionLayout,
    @JvmField val nextButton: ImageButton,
    @JvmField val playButton: ImageButton,
    @JvmField val playPauseButton: ImageButton,
    @JvmField val playerContent: LinearLayout,
    @JvmField val playerControls: PlayerControlView,
    @JvmField val previousButton: ImageButton,
    @JvmField val progressBar: ProgressBar,
    @JvmField val stateIndicator: View,
    @JvmField val subtitleFull: TextView,
    @JvmField val subtitleMini: TextView,
    @JvmField val titleFull: TextView,
    @JvmField val titleMini: TextView,
) : ViewBinding {
    /**
     * Returning the motion layout type instead of ViewBinding's plain View lets callers use root
     * as the sheet's layout without a cast.
     */
    override fun getRoot(): SavingMotionLayout = rootView

    companion object {
        /** Throws NullPointerException naming the first view the layout lacks. */
        @JvmStatic
        fun bind(view: View): PlayerLayoutBinding {
            // id is reassigned before each lookup, so after an early exit it still holds the
            // failing id; for example, if titleMini is absent, id is R.id.titleMini when the throw
            // below reads it.
            var id = R.id.backgroundImage
            // return@run leaves only this block and falls through to the throw, while full success
            // returns from bind inside it, so the throw runs only after a lookup failed.
            run {
                val backgroundImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                id = R.id.closeButton
                val closeButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
                id = R.id.coverImage
                val coverImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
                id = R.id.dragHandle
                val dragHandle = ViewBindings.findChildViewById<View>(view, id) ?: return@run
                id = R.id.headerView
                val headerView = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                id = R.id.infoLabel
                val infoLabel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.miniPlayer
                val miniPlayer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                // The motion layout is the passed view itself rather than a child, so no lookup is
                // made and id is left unchanged; a view of another type fails here with
                // ClassCastException, not the NullPointerException below.
                val motionLayout = view as SavingMotionLayout
                id = R.id.nextButton
                val nextButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
                id = R.id.playButton
                val playButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
                id = R.id.playPauseButton
                val playPauseButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
                id = R.id.playerContent
                val playerContent = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
                id = R.id.playerControls
                val playerControls = ViewBindings.findChildViewById<PlayerControlView>(view, id) ?: return@run
                id = R.id.previousButton
                val previousButton = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
                id = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
                id = R.id.stateIndicator
                val stateIndicator = ViewBindings.findChildViewById<View>(view, id) ?: return@run
                id = R.id.subtitleFull
                val subtitleFull = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.subtitleMini
                val subtitleMini = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.titleFull
                val titleFull = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.titleMini
                val titleMini = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                // motionLayout fills both the rootView and motionLayout parameters, so the two
                // fields always point to the same object.
                return PlayerLayoutBinding(
                    motionLayout, backgroundImage, closeButton, coverImage, dragHandle, headerView,
                    infoLabel, miniPlayer, motionLayout, nextButton, playButton, playPauseButton,
                    playerContent, playerControls, previousButton, progressBar, stateIndicator,
                    subtitleFull, subtitleMini, titleFull, titleMini,
                )
            }
            // getResourceName turns the numeric id into its full resource name, so the message
            // names the view by entry rather than by number.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
