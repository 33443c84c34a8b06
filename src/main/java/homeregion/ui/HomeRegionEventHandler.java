/*
 * Maps each UiSignal sent to ChangeHomeRegionBottomDialog onto a dialog action. A dismiss signal
 * just closes the dialog. Push and confirm signals store a region plus the next RegionDialogType
 * under DISPLAY_NEXT_DIALOG in the previous back stack entry's saved state and then close the
 * dialog. A remove signal launches RemoveHomeRegionCoroutine in the dialog's view lifecycle scope.
 * create makes a fresh copy per signal, and invoke runs its body once without suspending.
 */
package homeregion.ui;

import app.core4.ViewLifecycleScopeKt;
import app.core4.UiSignal;

import app.result.SelectableRegion;

import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog;
import de.dorvonor.oneplatform.features.homeregion.ui.RegionDialogType;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.FragmentKt;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class HomeRegionEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChangeHomeRegionBottomDialog dialog;
    public Object event;

    public HomeRegionEventHandler(ChangeHomeRegionBottomDialog changeHomeRegionBottomDialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = changeHomeRegionBottomDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeRegionEventHandler homeregioneventhandler = new HomeRegionEventHandler(this.dialog, continuation);
        homeregioneventhandler.event = obj;
        return homeregioneventhandler;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        HomeRegionEventHandler handler = (HomeRegionEventHandler) create((UiSignal) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UiSignal uiSignal = (UiSignal) this.event;
        boolean isDismiss = uiSignal instanceof DismissDialog;
        ChangeHomeRegionBottomDialog changeHomeRegionBottomDialog = this.dialog;
        if (isDismiss) {
            changeHomeRegionBottomDialog.dismiss();
        } else if (uiSignal instanceof DisplayPushDialog) {
            DisplayPushDialog displayPushDialog = (DisplayPushDialog) uiSignal;
            SelectableRegion selectableRegion = displayPushDialog.getRegion();
            // The previous entry is the screen beneath this dialog, so a value written there can
            // still be read once the dialog is gone. When there is no previous entry the handoff
            // is skipped, but the dialog still closes.
            NavBackStackEntry currentBackStackEntry = FragmentKt.findNavController(changeHomeRegionBottomDialog).getPreviousBackStackEntry();
            if (currentBackStackEntry != null) {
                SavedStateHandle savedStateHandle = currentBackStackEntry.getSavedStateHandle();
                if (savedStateHandle != null) {
                    savedStateHandle.set("DISPLAY_NEXT_DIALOG", new Pair(selectableRegion, RegionDialogType.DisplayAskPush));
                }
            }
            // Dismissing only after the write means the pair is already stored when this dialog
            // leaves the back stack.
            changeHomeRegionBottomDialog.dismiss();
        } else if (uiSignal instanceof DisplayRemoveHomeRegionDialog) {
            SelectableRegion regionToRemove = ((DisplayRemoveHomeRegionDialog) uiSignal).getRegion();
            // This branch does not dismiss. Instead the launched coroutine gets both the region
            // and the dialog, and launch returns at once without waiting for it.
            kotlinx.coroutines.BuildersKt.launch(ViewLifecycleScopeKt.getViewLifecycleScope(changeHomeRegionBottomDialog), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RemoveHomeRegionCoroutineKt.RemoveHomeRegionCoroutine(regionToRemove, changeHomeRegionBottomDialog, continuation));
        } else if (uiSignal instanceof DisplayConfirmHomeRegionDialog) {
            SelectableRegion regionToConfirm = ((DisplayConfirmHomeRegionDialog) uiSignal).getRegion();
            // Same handoff as the push case, except the stored dialog type is
            // DisplayAddHomeRegion.
            NavBackStackEntry confirmBackStackEntry = FragmentKt.findNavController(changeHomeRegionBottomDialog).getPreviousBackStackEntry();
            if (confirmBackStackEntry != null) {
                SavedStateHandle confirmStateHandle = confirmBackStackEntry.getSavedStateHandle();
                if (confirmStateHandle != null) {
                    confirmStateHandle.set("DISPLAY_NEXT_DIALOG", new Pair(regionToConfirm, RegionDialogType.DisplayAddHomeRegion));
                }
            }
            changeHomeRegionBottomDialog.dismiss();
        }
        // A signal that matches none of the four types passes through with no effect.
        return Unit.INSTANCE;
    }
}
