/*
 * Composable body with two variants over one SelectHomeRegionDismissHomeRegion. Variant 0 reads
 * the current args from the holder's viewModel and renders HomeRegionDialogContent with the
 * selected region name and a cached DispatchFunction callback. Any other variant wraps a new
 * variant 0 instance through j0.b_2.b and shows it with PreviewTheme.showPreview.
 */
package homeregion.ui;

import app.compose.layout.PreviewTheme;

import app.readonly.collections.DispatchFunction;

import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionDismissHomeRegion;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeRegionSelectContent implements Function2 {
    public final int variant;
    public final SelectHomeRegionDismissHomeRegion region;

    public HomeRegionSelectContent(SelectHomeRegionDismissHomeRegion selectHomeRegionDismissHomeRegion, int variant) {
        this.variant = variant;
        this.region = selectHomeRegionDismissHomeRegion;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int i = this.variant;
        SelectHomeRegionDismissHomeRegion selectHomeRegionDismissHomeRegion = this.region;
        switch (i) {
            case 0:
                b0.o_2 composer = (b0.o_2) obj;
                // Rendering is skipped through composer.L() only when the low two bits of changed
                // equal 2 and composer.x() is true. With changed 6, 6 & 3 is 2, so x() decides.
                // With changed 7, the result is 3 and the body always renders.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    SelectHomeRegionDismissHomeRegionArgs args = (SelectHomeRegionDismissHomeRegionArgs) selectHomeRegionDismissHomeRegion.viewModel.getValue();
                    composer.R(-1092126397);
                    boolean regionChanged = composer.h(selectHomeRegionDismissHomeRegion);
                    Object object = composer.G();
                    // A new callback is built and stored when composer.h reports a change for the
                    // holder or the value from G equals b0.k_2.a. Otherwise the object returned by
                    // G is used as is.
                    if (regionChanged || object == b0.k_2.a) {
                        object = new DispatchFunction(20, selectHomeRegionDismissHomeRegion);
                        composer.b0(object);
                    }
                    Function1 value = (Function1) object;
                    composer.p(false);
                    HomeRegionListKt.HomeRegionDialogContent(args.selectedRegionName, value, composer, 0);
                } else {
                    composer.L();
                }
                return Unit.INSTANCE;
            default:
                b0.o_2 previewComposer = (b0.o_2) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !previewComposer.x()) {
                    // The preview variant builds a fresh variant 0 instance on each call, so the
                    // preview shows exactly what variant 0 renders.
                    PreviewTheme.showPreview(j0.b_2.b(-646584103, new HomeRegionSelectContent(selectHomeRegionDismissHomeRegion, 0), previewComposer), previewComposer, 6);
                } else {
                    previewComposer.L();
                }
                return Unit.INSTANCE;
        }
    }
}
