/*
 * Key listener for the change home region dialog that turns the back key into a NavigateUp event
 * while a region is selected. In every other case it leaves the key to the dialog's default
 * handling.
 */
package homeregion.ui;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.content.DialogInterface;
import android.view.KeyEvent;

import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog;

public final class HomeRegionKeyListener implements DialogInterface.OnKeyListener {
    public final ChangeHomeRegionBottomDialog dialog;

    public HomeRegionKeyListener(ChangeHomeRegionBottomDialog changeHomeRegionBottomDialog) {
        this.dialog = changeHomeRegionBottomDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back key released: navigate up when a region is selected instead of closing the dialog
        if (keyCode == 4 && keyEvent.getAction() == 1) {
            // The current state is converted on every key event, so the decision reflects the
            // state at the moment the key is released.
            HomeRegionUiState state = HomeRegionStateKt.toUiState(this.dialog.getViewModel().getCurrentState());
            if (state instanceof ShowRegions) {
                ShowRegions showRegions = (ShowRegions) state;
                if (showRegions.getSelectedRegion() != null) {
                    this.dialog.getViewModel().sendEvent(new NavigateUp(showRegions.getSelectedRegion()));
                    // Returning true consumes the key, so the dialog does not handle it. Every
                    // other path, including key down, returns false.
                    return true;
                }
            }
        }
        return false;
    }
}
