/*
 * No-argument callback bound to one DtaFragment, where kind selects the action. Kind 0 sends
 * CloseIntent to the fragment's view model, kind 1 calls openLogin(true), and every other value
 * calls openLogin(false). It always returns Unit. DtaFragmentContent creates kinds 1 and 2 as the
 * two login prompt actions.
 */
package app.digital.onboarding;

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DtaFragmentAction implements Function0 {
    public final int kind;
    public final DtaFragment fragment;

    public DtaFragmentAction(DtaFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DtaFragment dtaFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                int i = DtaFragment.$r8$clinit;
                dtaFragment.getViewModel().sendEvent(CloseIntent.INSTANCE);
                return unit;
            }
            case 1: {
                int i = DtaFragment.$r8$clinit;
                dtaFragment.openLogin(true);
                return unit;
            }
            default: {
                int i = DtaFragment.$r8$clinit;
                dtaFragment.openLogin(false);
                return unit;
            }
        }
    }
}
