/*
 * Composable body whose behaviour is chosen by classId for an EpaperPagesFragment. Id 0 reads the
 * fragment's EpaperPagesViewModel from its lazy uiState, remembers a PagesFragmentCallback keyed
 * on the fragment, and passes both to PageListContent. Any other id wraps a new id-0 instance for
 * the same fragment in a composable lambda and shows it through PreviewTheme.showPreview.
 */
package epaper.pages;

import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableLambdas;
import kotlin.Lazy;
import kotlin.Unit;
import runtime.ComposerConstants;
import runtime.UiComposer;
import app.util2.CommonUtilsKt;
import app.compose.layout.PreviewTheme;

public final class PagesScreenLambda implements Function2 {
    /**
     * Id 0 renders the page list; every other value takes the preview branch.
     */
    public final int classId;
    public final EpaperPagesFragment fragment;

    public PagesScreenLambda(EpaperPagesFragment epaperPagesFragment, int classId) {
        this.classId = classId;
        this.fragment = epaperPagesFragment;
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
                    EpaperPagesFragment epaperPagesFragment = this.fragment;
                    // uiState is a Lazy, so the view model is created on first access and the same
                    // instance is returned after that.
                    EpaperPagesViewModel epaperPagesViewModel = (EpaperPagesViewModel) ((Lazy) epaperPagesFragment.uiState).getValue();
                    composer.startGroup(-1207106658);
                    boolean callbackChanged = composer.changed(epaperPagesFragment);
                    Object rememberedCallback = composer.rememberedValue();
                    // The callback is rebuilt only when the fragment instance changed or the slot
                    // is still Empty; otherwise the stored callback is reused across
                    // recompositions.
                    if (callbackChanged || rememberedCallback == ComposerConstants.Empty) {
                        rememberedCallback = new PagesFragmentCallback(epaperPagesFragment, 1);
                        composer.updateRememberedValue(rememberedCallback);
                    }
                    Function1 callback = (Function1) rememberedCallback;
                    composer.endGroup(false);
                    // The trailing 0 is the changed-flags value passed to PageListContent.
                    CommonUtilsKt.PageListContent(epaperPagesViewModel, callback, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                UiComposer previewComposer = (UiComposer) obj;
                // Same skip test as in case 0: a flags value of 2 or 6 (6 & 3 = 2) allows skipping
                // when the composer is skipping, while 0, 1 or 3 always recompose.
                if ((((Number) obj2).intValue() & 3) == 2 && previewComposer.skipping()) {
                    previewComposer.skipToGroupEnd();
                } else {
                    // A fresh id-0 lambda is built for the same fragment each time this branch
                    // runs, and 6 is passed as flags to showPreview.
                    PreviewTheme.showPreview(ComposableLambdas.composableLambda(-284095165, new PagesScreenLambda(this.fragment, 0), previewComposer), previewComposer, 6);
                }
                return Unit.INSTANCE;
        }
    }
}
