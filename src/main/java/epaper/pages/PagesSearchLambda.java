/*
 * Composable body whose behaviour is chosen by classId for an EpaperPagesSearchDialogFragment. Id
 * 0 reads the search view model from the fragment's lazy searchState and the edition date from the
 * args held in searchViewModel. It then remembers an action and a handler, each keyed on the
 * fragment in its own group, and hands all four values to DateSection. Any other id renders an
 * id-0 instance inside PreviewTheme.
 */
package epaper.pages;

import app.network.ForEachConsumer;
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesSearchDialogFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import java.time.LocalDate;
import lambdas.ComposableLambdas;
import kotlin.Lazy;
import kotlin.Unit;
import runtime.ComposerConstants;
import runtime.UiComposer;
import searchui.CommonUtils;
import app.compose.layout.PreviewTheme;

public final class PagesSearchLambda implements Function2 {
    /**
     * Id 0 renders the date section; every other value takes the preview branch.
     */
    public final int classId;
    public final EpaperPagesSearchDialogFragment fragment;

    public PagesSearchLambda(EpaperPagesSearchDialogFragment epaperPagesSearchDialogFragment, int classId) {
        this.classId = classId;
        this.fragment = epaperPagesSearchDialogFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                // Nothing changed since the last composition: skip this group
                if ((((Number) obj2).intValue() & 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd();
                } else {
                    EpaperPagesSearchDialogFragment epaperPagesSearchDialogFragment = this.fragment;
                    // searchState is a Lazy whose value is cast to EpaperPagesSearchViewModel; it
                    // is initialised on first access and reused after that.
                    EpaperPagesSearchViewModel epaperPagesSearchViewModel = (EpaperPagesSearchViewModel) ((Lazy) epaperPagesSearchDialogFragment.searchState).getValue();
                    // The edition date comes from the EpaperPagesSearchDialogFragmentArgs that
                    // searchViewModel yields, and it is read again on every composition that is
                    // not skipped.
                    LocalDate localDate = ((EpaperPagesSearchDialogFragmentArgs) epaperPagesSearchDialogFragment.searchViewModel.getValue()).editionDate;
                    composer.startGroup(1097332290);
                    boolean actionChanged = composer.changed(epaperPagesSearchDialogFragment);
                    Object rememberedAction = composer.rememberedValue();
                    // The action is rebuilt only when the fragment changed or the slot is still
                    // Empty; a SearchDialogAction with id 1 serves as the no-argument action.
                    if (actionChanged || rememberedAction == ComposerConstants.Empty) {
                        rememberedAction = new SearchDialogAction(epaperPagesSearchDialogFragment, 1);
                        composer.updateRememberedValue(rememberedAction);
                    }
                    Function0 action = (Function0) rememberedAction;
                    composer.endGroup(false);
                    // Each remembered value sits in its own group, so the two slots stay separate
                    // and are read back in the same order on every recomposition.
                    composer.startGroup(1097334264);
                    boolean handlerChanged = composer.changed(epaperPagesSearchDialogFragment);
                    Object rememberedHandler = composer.rememberedValue();
                    // Same rule as the action: a new handler is made only on a changed fragment or
                    // an Empty slot.
                    if (handlerChanged || rememberedHandler == ComposerConstants.Empty) {
                        // A ForEachConsumer with id 12 serves as the two-argument handler given to
                        // DateSection.
                        rememberedHandler = new ForEachConsumer(12, epaperPagesSearchDialogFragment);
                        composer.updateRememberedValue(rememberedHandler);
                    }
                    Function2 handler = (Function2) rememberedHandler;
                    composer.endGroup(false);
                    // Arguments are passed in this order: view model, edition date, action,
                    // handler, and finally 0 as the changed-flags value.
                    CommonUtils.DateSection(epaperPagesSearchViewModel, localDate, action, handler, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                UiComposer previewComposer = (UiComposer) obj;
                // Same low-two-bits skip test as in case 0, for example flags 6 give 6 & 3 = 2.
                if ((((Number) obj2).intValue() & 3) == 2 && previewComposer.skipping()) {
                    previewComposer.skipToGroupEnd();
                } else {
                    // A new id-0 instance for the same fragment is wrapped each time this branch
                    // runs, with 6 passed as flags to showPreview.
                    PreviewTheme.showPreview(ComposableLambdas.composableLambda(-1237500389, new PagesSearchLambda(this.fragment, 0), previewComposer), previewComposer, 6);
                }
                return Unit.INSTANCE;
        }
    }
}
