/*
 * A click handler that launches PlayerToggleCoroutine in the player view model's scope. Unless it
 * was built with expanded set to true, it then sets the main view model's player mode from the
 * bottom sheet's current state.
 */
package app.player;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import main.MainViewModel;
import main.PlayerMode;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlinx.coroutines.BuildersKt;

public final class PlayerClickListener implements View.OnClickListener {
    public final PlayerSheet viewModel;
    public final boolean expanded;

    public PlayerClickListener(PlayerSheet viewModel, boolean expanded) {
        this.viewModel = viewModel;
        this.expanded = expanded;
    }

    @Override
    public final void onClick(View view) {
        PlayerSheet sheet = viewModel;
        PlayerViewModel playerViewModel = sheet.getPlayerViewModel();
        // getClass here serves as a null check: a null player view model throws before any
        // coroutine is launched.
        playerViewModel.getClass();
        BuildersKt.launch(ViewModelKt.getViewModelScope(playerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlayerToggleCoroutine(playerViewModel));
        if (expanded) return;
        // Every state other than collapsed, including expanded and hidden, selects the big player.
        int state = viewModel.getBottomSheet().getState();
        // If player is collapsed
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            ((MainViewModel) sheet.getMediaLazy().getValue()).setPlayerMode(PlayerMode.MINI_PLAYER);
        } else {
            ((MainViewModel) sheet.getMediaLazy().getValue()).setPlayerMode(PlayerMode.BIG_PLAYER);
        }
    }
}
