/*
 * Composable content lambda for a DtaFragment with two bodies chosen by kind. Both bodies observe
 * the view model's DtaState through collectAsState, so they recompose when the state changes. Kind
 * 0 builds the login prompt from isLoggedIn and two remembered DtaFragmentAction callbacks. Any
 * other kind renders the editions section with a flag derived from availableEditions.
 */
package app.digital.onboarding;

import de.dorvonor.oneplatform.features.dta.ui.DtaFragment;
import app.ui.compose.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DtaFragmentContent implements Function2 {
    public final int kind;
    public final DtaFragment fragment;

    public DtaFragmentContent(DtaFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        DtaFragment dtaFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // When the low two bits of the changed flags equal 2 and the composer reports it
                // is skipping, the inputs are unchanged and the whole group is skipped.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    int i = DtaFragment.$r8$clinit;
                    boolean isLoggedIn = ((DtaState) androidx.compose.runtime.SnapshotStateKt.collectAsState(dtaFragment.getViewModel().state, null, composer, 0, 1).getValue()).isLoggedIn;
                    composer.startReplaceGroup(-130497981);
                    // The remembered callback is rebuilt only when the fragment instance changed
                    // or the slot is still empty, so recomposition reuses one DtaFragmentAction
                    // object.
                    boolean changed = composer.changedInstance(dtaFragment);
                    Object remembered = composer.rememberedValue();
                    Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                    if (changed || remembered == empty) {
                        remembered = new DtaFragmentAction(dtaFragment, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 function0 = (Function0) remembered;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-130495100);
                    boolean changed2 = composer.changedInstance(dtaFragment);
                    Object remembered2 = composer.rememberedValue();
                    if (changed2 || remembered2 == empty) {
                        // Kind 2 reaches the default branch of DtaFragmentAction and opens login
                        // with false, whereas the first callback passes true.
                        remembered2 = new DtaFragmentAction(dtaFragment, 2);
                        composer.updateRememberedValue(remembered2);
                    }
                    Function0 function02 = (Function0) remembered2;
                    composer.endReplaceGroup();
                    UiHelpers.LoginPromptSection(isLoggedIn, function0, function02, composer, 6);
                }
                return unit;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    int i = DtaFragment.$r8$clinit;
                    Integer num = ((DtaState) androidx.compose.runtime.SnapshotStateKt.collectAsState(dtaFragment.getViewModel().state, null, composer, 0, 1).getValue()).availableEditions;
                    // A missing edition count counts as Integer.MAX_VALUE, so the flag is true for
                    // null; for example, a count of 1 gives false and 3 gives true.
                    FrameReader.EditionsSection(0, composer, (num != null ? num.intValue() : Integer.MAX_VALUE) > 1);
                }
                return unit;
            }
        }
    }
}
