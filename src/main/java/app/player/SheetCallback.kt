/*
 * Keeps the container padding, player mode, back handling and playback in step with the player
 * bottom sheet's slide and state changes.
 */
package app.player

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import main.MainViewModel
import main.PlayerMode

class SheetCallback(private val sheet: PlayerSheet, private val bottomPadding: Int) : BottomSheetBehavior.BottomSheetCallback() {
	override fun onSlide(view: View, offset: Float) {
		if (offset >= 0.0f) {
			sheet.setSlideOffset(offset)
		}
		// Sliding to or below collapsed drops the bottom padding once and switches the main view
		// model to the mini player.
		if (offset <= 0.0f && sheet.container.paddingBottom > 0) {
			val e = sheet.container
			e.setPadding(e.paddingLeft, e.paddingTop, e.paddingRight, 0)
			(sheet.mediaLazy.value as MainViewModel).setPlayerMode(PlayerMode.MINI_PLAYER)
		}
	}

	override fun onStateChanged(view: View, state: Int) {
		// State 3 is expanded; the back callback is registered only while expanded.
		if (state == 3) {
			val dispatcher = sheet.activity.onBackPressedDispatcher
			dispatcher.addCallback(sheet.backCallback)
		} else {
			sheet.backCallback.remove()
		}
		when (state) {
			// 4, collapsed, restores the padding dropped in onSlide.
			4 -> {
				val e = sheet.container
				e.setPadding(e.paddingLeft, e.paddingTop, e.paddingRight, bottomPadding)
			}
			// 5, hidden, stops playback.
			5 -> {
				val viewModel = sheet.getPlayerViewModel()
				viewModel.viewModelScope.launch { viewModel.stop() }
			}
		}
	}
}
