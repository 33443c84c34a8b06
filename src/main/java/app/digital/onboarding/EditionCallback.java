/*
 * Packs three no-argument actions into one class, selected by kind. Kinds 0 and 1 forward a
 * captured SelectableEdition or SelectableRegion to a Function1, or null instead when flag is set.
 * The dialog kind reports the selected region URL to the dialog's push target, optionally opens
 * the system notification settings for this app, and then dismisses the dialog.
 */
package app.digital.onboarding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition;
import app.result.SelectableRegion;
import app.data.wrappers.RegionPushHandler;
import app.data.wrappers.RegionPushTarget;
import timber.log.Timber;
import homeregion.ui.SelectRegionArgs;
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionAskPushDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EditionCallback implements Function0 {
    public final int kind;
    public final Object subject;
    public final boolean flag;
    public final Object receiver;

    /**
     * This constructor always sets kind 2, with flag deciding whether settings open and receiver
     * being the Context used to start them.
     */
    public EditionCallback(SelectHomeRegionAskPushDialogFragment fragment, boolean openSettings, Context context) {
        this.kind = 2;
        this.subject = fragment;
        this.flag = openSettings;
        this.receiver = context;
    }

    /**
     * Callers pass kind 0 or 1 here; receiver must then be a Function1 that takes the item or
     * null.
     */
    public EditionCallback(boolean clearSelection, Object item, Function1 callback, int kind) {
        this.kind = kind;
        this.flag = clearSelection;
        this.subject = item;
        this.receiver = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Example: with flag true the callback gets null whatever subject holds; with flag
                // false it gets subject cast to SelectableEdition.
                SelectableEdition selectableEdition = this.flag ? null : (SelectableEdition) this.subject;
                ((Function1) this.receiver).invoke(selectableEdition);
                return Unit.INSTANCE;
            case 1:
                SelectableRegion selectableRegion = this.flag ? null : (SelectableRegion) this.subject;
                ((Function1) this.receiver).invoke(selectableRegion);
                return Unit.INSTANCE;
            default:
                SelectHomeRegionAskPushDialogFragment selectHomeRegionAskPushDialogFragment = (SelectHomeRegionAskPushDialogFragment) this.subject;
                // Both the push target and the args come from lazy holders on the fragment and are
                // resolved on first access.
                RegionPushTarget regionPushTarget = (RegionPushTarget) ((kotlin.Lazy) selectHomeRegionAskPushDialogFragment.firstDelegate).getValue();
                SelectRegionArgs selectRegionArgs = (SelectRegionArgs) selectHomeRegionAskPushDialogFragment.viewModel.getValue();
                ((RegionPushHandler) regionPushTarget).onRegionSelected(selectRegionArgs.selectedRegionUrl, true);
                if (this.flag) {
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    Context context = (Context) this.receiver;
                    // The package extra tells the notification settings screen which app to show.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Timber.e(e, "Could not open Settings");
                    }
                }
                selectHomeRegionAskPushDialogFragment.dismiss();
                return Unit.INSTANCE;
        }
    }
}
