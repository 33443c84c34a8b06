/*
 * Renders values from the player's flows onto the sheet, with kind choosing their meaning: kind 0
 * takes a PlaybackInfo and fills the texts, cover and background images, state indicator and
 * button handlers; kind 1 shows an error snackbar for any value; any other kind takes a number as
 * the progress bar value.
 */
package app.player

import de.dorvonor.oneplatform.R

import android.graphics.drawable.ColorDrawable
import androidx.constraintlayout.motion.widget.MotionLayout
import coil.Coil
import coil.request.ImageRequest
import coil.size.Size
import coil.transform.RoundedCornersTransformation
import com.google.android.material.snackbar.Snackbar
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import media.BackgroundTransformation
import app.playback.PlaybackInfo as PlayerState

class StateCollector(
	private val sheet: PlayerSheet,
	private val kind: Int
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		when (kind) {
			0 -> {
				val state = value as PlayerState
				Timber.d("onPlayerStateReceived: $state")
				// Playback state 1 hides the sheet
				if (state.playbackState == 1) {
					sheet.bottomSheet.state = 5
					// Returning here leaves the texts, images and handlers of the previous state
					// in place.
					return
				}
				val j = sheet.binding
				j.titleMini.text = state.title
				j.titleFull.text = state.title
				j.subtitleMini.text = state.subtitle
				j.subtitleFull.text = state.subtitle
				val duration = state.duration
				val date = state.publishedAt
				// The label stays blank unless both duration and publish date exist; the minute
				// count is truncated, so 42 min 30 s shows as 42.
				val labelText = if (duration == null || date == null) {
					""
				} else {
					val startDate = j.root.context
						.getString(R.string.open_podcast_published_label, DateTimeFormatter.ofPattern("dd. MMMM yyyy", Locale.getDefault()).format(date))
					val durationStr = j.root.context
						.getString(R.string.open_podcast_duration_label, duration.toLong(kotlin.time.DurationUnit.MINUTES).toInt())
					"$startDate $durationStr"
				}
				j.infoLabel.text = labelText
				sheet._complete.value = duration
				val b3 = j.coverImage
				// The cover is loaded at original size with corners rounded by the
				// padding_corner_radius dimension.
				Coil.imageLoader(b3.context).enqueue(
					ImageRequest.Builder(b3.context)
						.data(state.imageUri)
						.target(b3)
						.size(Size.ORIGINAL)
						.transformations(RoundedCornersTransformation(sheet.owner.resources.getDimension(R.dimen.padding_corner_radius)))
						.build()
				)
				val g = state.playbackState
				val f = state.isPlaying
				// The indicator is VISIBLE (0) only when the player is ready (3) but not playing,
				// and GONE (8) otherwise.
				val visibility = if (g == 3 && !f) 0 else 8
				val bottomSheetAnimation = j.stateIndicator
				val parent = bottomSheetAnimation.parent as? MotionLayout
				if (parent != null) {
					// Visibility goes into the body constraint set, which is then applied, because
					// MotionLayout takes child visibility from its constraint sets.
					val constraintSet = parent.getConstraintSet(R.id.body)
					constraintSet.getConstraint(bottomSheetAnimation.id).propertySet.visibility = visibility
					constraintSet.applyTo(parent)
				}
				val button = j.playPauseButton
				button.setImageDrawable(button.context.getDrawable(if (f) R.drawable.ic_pause_button_24 else R.drawable.ic_play_button_24))
				// The listener captures this state's isPlaying, so every new state rebinds it to
				// keep the click action current.
				button.setOnClickListener { sheet.onPlayPauseClicked(f) }
				j.previousButton.setOnClickListener { sheet.onPreviousClicked() }
				j.nextButton.setOnClickListener { sheet.onNextClicked() }
				val imageView = j.backgroundImage
				val imageLoader = Coil.imageLoader(imageView.context)
				val request = ImageRequest.Builder(imageView.context)
					.data(state.imageUri)
					.target(imageView)
				// The neutral_6 color serves both as placeholder while loading and as the drawable
				// on failure.
				val disabledColor = sheet.owner.getColor(R.color.neutral_6)
				request
					.placeholder(ColorDrawable(disabledColor))
					.size(Size.ORIGINAL)
					.transformations(BackgroundTransformation(sheet.owner))
					.error(ColorDrawable(disabledColor))
				imageLoader.enqueue(request.build())
			}
			1 -> {
				// The snackbar sits above the bottom nav while the sheet is expanded (3),
				// otherwise above rootView.
				val target = if (sheet.bottomSheet.state == 3) sheet.bottomNav else sheet.rootView
				val rootView = sheet.container.rootView
				// -1 is Snackbar.LENGTH_SHORT; the emitted value is ignored, so every error shows
				// the same message.
				val snackbar = Snackbar.make(rootView, rootView.resources.getText(R.string.player_error_default_message), -1)
				snackbar.setAnchorView(target)
				snackbar.isAnchorViewLayoutListenerEnabled = true
				snackbar.show()
			}
			else -> {
				// Any Number is accepted and narrowed to Int for setProgress.
				val progress = (value as Number).toLong()
				sheet.binding.progressBar.setProgress(progress.toInt())
			}
		}
	}
}
