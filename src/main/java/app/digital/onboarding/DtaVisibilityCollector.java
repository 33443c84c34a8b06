/*
 * Suspend lambda that receives a Boolean and sends ClearIntent to the fragment's view model only
 * when it is true; false does nothing. Each call builds a fresh instance holding the value and
 * runs it at once, without ever suspending.
 */
package app.digital.onboarding;

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DtaVisibilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean visible;
    public final DtaFragment fragment;

    public DtaVisibilityCollector(DtaFragment dtaFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = dtaFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DtaVisibilityCollector dtaVisibilityCollector = new DtaVisibilityCollector(this.fragment, continuation);
        // Unboxing into the primitive field means a null Boolean throws NullPointerException here.
        dtaVisibilityCollector.visible = (Boolean) obj;
        return dtaVisibilityCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean visible = (Boolean) obj;
        // The result is unused, but the call makes a null argument fail before create is reached.
        visible.booleanValue();
        DtaVisibilityCollector dtaVisibilityCollector = (DtaVisibilityCollector) create(visible, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        dtaVisibilityCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.visible) {
            int i = DtaFragment.$r8$clinit;
            this.fragment.getViewModel().sendEvent(ClearIntent.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
