/*
 * Composable content for a DtaBottomSheet with two bodies chosen by kind. Kind 0 reads the sheet
 * view model's BaseUiState and remembers a SwitchLambda and a CaseDispatchLambda bound to the
 * sheet. It passes all three to ComposeUtils.dialogContent. Any other kind wraps a new kind 0
 * instance under a fixed key and hands it to PreviewTheme.showPreview.
 */
package app.digital.onboarding;

import app.callbacks.CaseDispatchLambda;
import app.dispatch.SwitchLambda;
import app.ui.compose.ComposeUtils;
import app.compose.layout.PreviewTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PurchaseContent implements Function2 {
    public final int kind;
    public final DtaBottomSheet sheet;

    public PurchaseContent(DtaBottomSheet dtaBottomSheet, int kind) {
        this.kind = kind;
        this.sheet = dtaBottomSheet;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        b0.o_2 composer = (b0.o_2) obj;
        switch (this.kind) {
            case 0:
                // If the low two bits of the flags are 2 and composer.x() is true, only
                // composer.L() runs and nothing is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // The view model is a Lazy on the sheet, resolved here on first use.
                    BaseUiState baseUiState = (BaseUiState) ComposeUtils.collectAsState(((DtaBottomSheetViewModel) ((kotlin.Lazy) this.sheet.viewModel).getValue()).state, composer).getValue();
                    composer.R(-970681993);
                    boolean changed = composer.h(this.sheet);
                    Object remembered = composer.G();
                    b0.P_2 empty = b0.k_2.a;
                    // Each callback is rebuilt only when composer.h reports that the sheet changed
                    // or the slot holds b0.k_2.a; otherwise the stored one is reused.
                    if (changed || remembered == empty) {
                        remembered = new SwitchLambda(24, this.sheet);
                        composer.b0(remembered);
                    }
                    Function1 function1 = (Function1) remembered;
                    composer.p(false);
                    composer.R(-970676897);
                    boolean changed2 = composer.h(this.sheet);
                    Object remembered2 = composer.G();
                    if (changed2 || remembered2 == empty) {
                        remembered2 = new CaseDispatchLambda(16, this.sheet);
                        composer.b0(remembered2);
                    }
                    Function0 function0 = (Function0) remembered2;
                    composer.p(false);
                    ComposeUtils.dialogContent(baseUiState, function1, function0, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // The nested instance is kind 0, so the preview shows the same dialog content
                    // as the real sheet.
                    PreviewTheme.showPreview(j0.b_2.b(-822062271, new PurchaseContent(this.sheet, 0), composer), composer, 6);
                }
                return Unit.INSTANCE;
        }
    }
}
