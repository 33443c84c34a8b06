/*
 * A coroutine body that sets the bottom sheet's peek height to the bottom navigation's height plus
 * the offset given at construction. invoke copies it through create, carrying the sheet, behavior
 * and offset, and runs the body at once without suspending.
 */
package app.player;

import app.lazy.UnitObject;
import kotlin.ResultKt;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SheetHeightCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerSheet viewModel;
    public final BottomSheetBehavior behavior;
    public final int offset;

    public SheetHeightCoroutine(PlayerSheet viewModel, BottomSheetBehavior bottomSheet, int margins, kotlin.coroutines.Continuation observer) {
        super(2, observer);
        this.viewModel = viewModel;
        this.behavior = bottomSheet;
        this.offset = margins;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SheetHeightCoroutine(this.viewModel, this.behavior, this.offset, continuation);
    }

    @Override
    public final Object invoke(Object unit, Object obj) {
        SheetHeightCoroutine continuation = (SheetHeightCoroutine) create((UnitObject) unit, (kotlin.coroutines.Continuation) obj);
        UnitObject defaultUnit = UnitObject.INSTANCE;
        continuation.invokeSuspend(defaultUnit);
        return defaultUnit;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before the peek height is changed.
        ResultKt.throwOnFailure(it);
        // The height is read when the body runs, so it reflects the layout at that moment. For
        // example, a navigation height of 56 pixels and an offset of 16 give a peek height of 72.
        behavior.setPeekHeight(viewModel.getBottomNav().getHeight() + offset);
        return UnitObject.INSTANCE;
    }
}
