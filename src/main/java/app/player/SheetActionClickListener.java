/*
 * A click handler whose action code picks one sheet operation. 0 collapses the sheet. 1 collapses
 * it and launches OpenPodcastJob. 2 expands a collapsed sheet and switches to the big player. 3
 * hides the sheet. 4 launches PlayerPauseCoroutine, and any other code launches
 * PlayerResumeCoroutine, both in the player view model's scope.
 */
package app.player;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import main.MainViewModel;
import main.PlayerMode;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlinx.coroutines.BuildersKt;

public final class SheetActionClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerSheet viewModel;

    public SheetActionClickListener(PlayerSheet viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                viewModel.collapse();
                break;
            case 1:
                PlayerSheet sheet = viewModel;
                sheet.collapse();
                OpenPodcastJob expandSheet = new OpenPodcastJob(sheet);
                // The job starts only after collapse has been called. It runs in the scope
                // returned by getLifecycleOwner, not the view model scope, so its lifetime follows
                // that scope.
                BuildersKt.launch(sheet.getLifecycleOwner(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, expandSheet);
                break;
            case 2:
                PlayerSheet playerSheet = this.viewModel;
                BottomSheetBehavior bottomSheet = playerSheet.getBottomSheet();
                // Only a collapsed sheet is expanded. In any other state this click changes
                // nothing, including the player mode.
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    ((MainViewModel) playerSheet.getMediaLazy().getValue()).setPlayerMode(PlayerMode.BIG_PLAYER);
                }
                break;
            case 3:
                this.viewModel.getBottomSheet().setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case 4:
                PlayerViewModel playerViewModel = this.viewModel.getPlayerViewModel();
                // getClass acts as a null check, so a missing player view model throws before
                // launch.
                playerViewModel.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(playerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlayerPauseCoroutine(playerViewModel));
                break;
            default:
                PlayerViewModel playerViewModel2 = this.viewModel.getPlayerViewModel();
                // This is the same null check for the default branch, which every action code
                // outside 0 to 4 reaches.
                playerViewModel2.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(playerViewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlayerResumeCoroutine(playerViewModel2));
                break;
        }
    }
}
