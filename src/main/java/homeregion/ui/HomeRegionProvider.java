/*
 * Function0 that wraps one SelectableRegion in one of three region dialog signals, chosen by
 * variant.
 */
package homeregion.ui;

import app.result.SelectableRegion;

import kotlin.jvm.functions.Function0;

public final class HomeRegionProvider implements Function0 {
    public final int variant;
    public final SelectableRegion viewModel;

    public HomeRegionProvider(SelectableRegion selectableRegion, int variant) {
        this.variant = variant;
        this.viewModel = selectableRegion;
    }

    @Override
    public final Object invoke() {
        // Variant 0 gives the remove dialog and variant 1 the push dialog. Any other value, such
        // as 2 or -1, gives the confirm dialog.
        switch (this.variant) {
            case 0:
                return new DisplayRemoveHomeRegionDialog(this.viewModel);
            case 1:
                return new DisplayPushDialog(this.viewModel);
            default:
                return new DisplayConfirmHomeRegionDialog(this.viewModel);
        }
    }
}
