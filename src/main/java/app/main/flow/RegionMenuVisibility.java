/*
 * Applies a Boolean menu state to a ToggleMenuProvider as a two-argument suspend lambda: invoke
 * unboxes the value, create copies it into a new instance bound to the same provider, and
 * invokeSuspend stores it as useAlternateIcon and redraws the current menu item's icon. The body
 * completes without suspending, and invoke returns Unit.
 */
package app.main.flow;

import android.view.MenuItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import menu.ToggleMenuProvider;

import kotlin.ResultKt;

public final class RegionMenuVisibility extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean menuState;
    public final ToggleMenuProvider state;

    public RegionMenuVisibility(ToggleMenuProvider toggleMenuProvider, Continuation continuation) {
        super(2, continuation);
        this.state = toggleMenuProvider;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        boolean booleanValue = ((Boolean) value).booleanValue();
        RegionMenuVisibility regionMenuVisibility = new RegionMenuVisibility(this.state, continuation);
        regionMenuVisibility.menuState = booleanValue;
        return regionMenuVisibility;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        boolean booleanValue = ((Boolean) value).booleanValue();
        RegionMenuVisibility regionMenuVisibility = (RegionMenuVisibility) create(Boolean.valueOf(booleanValue), (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        regionMenuVisibility.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        boolean alternate = this.menuState;
        ToggleMenuProvider toggleMenuProvider = this.state;
        // Stored before the null check, so the flag is set even when menuItemFlow holds no item
        // yet.
        toggleMenuProvider.useAlternateIcon = alternate;
        MenuItem menuItem = (MenuItem) toggleMenuProvider.menuItemFlow.getValue();
        // With no menu item present the icon update is skipped and only the stored flag changes.
        if (menuItem != null) {
            toggleMenuProvider.updateIcon(menuItem, alternate);
        }
        return Unit.INSTANCE;
    }
}
