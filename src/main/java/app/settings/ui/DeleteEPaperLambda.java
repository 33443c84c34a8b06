/*
 * Builds the compose content for the delete e-paper screen. Kind 0 reads StatusViewModel's exposed
 * state through the fragment's lazy view model and draws a number badge with a remembered action
 * handler. Any other kind wraps a kind 0 instance in a remembered composable lambda and shows it
 * inside PreviewTheme. That makes kind 0 the inner content and the other kind its themed host.
 * Both kinds skip their work when Compose reports no changes and allows skipping.
 */
package app.settings.ui;

import app.compose.layout.PreviewTheme;
import app.dispatch.ActionHandler;
import app.util.UiHelper;
import androidx.compose.runtime.Composer;
import de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment.DeleteEPaperFragment;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeleteEPaperLambda implements Function2 {
    public final DeleteEPaperFragment fragment;
    public final int kind;

    public DeleteEPaperLambda(DeleteEPaperFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object input, Object changed) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) input;
                // For example, changed 2 with a skipping composer skips the whole group, while
                // changed 3 or 0 runs the body.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    final int i = 0;
                    final DeleteEPaperFragment f = this.fragment;
                    // The first getValue on the Lazy may create the view model. num is null until
                    // the flow emits a value, because the view model's flow starts at null.
                    final var collectAsState = androidx.compose.runtime.SnapshotStateKt.collectAsState(((StatusViewModel) ((Lazy) f.viewModelLazy).getValue()).exposedState, null, composer, 0, 1);
                    final Integer num = (Integer) collectAsState.getValue();
                    // The replace group gives the remembered handler a fixed slot, so the same
                    // handler comes back on later recompositions.
                    composer.startReplaceGroup(949025302);
                    final boolean b = composer.changedInstance(f);
                    Object action = composer.rememberedValue();
                    // Reuse the remembered handler unless the fragment changed or nothing is remembered yet.
                    if (b || action == Composer.Companion.getEmpty()) {
                        // Built with the current fragment, so the handler is rebuilt whenever that
                        // instance changes.
                        final ActionHandler continuation = new ActionHandler(8, f);
                        composer.updateRememberedValue(continuation);
                        action = continuation;
                    }
                    composer.endReplaceGroup();
                    // Draws the badge with the latest collected number and the remembered handler.
                    UiHelper.renderNumberBadge(num, (Function1) action, composer, i);
                }
                break;
            default:
                final Composer hostComposer = (Composer) input;
                if ((((Number) changed).intValue() & 3) == 2 && hostComposer.getSkipping()) {
                    hostComposer.skipToGroupEnd();
                } else {
                    // Wraps a new kind 0 instance, so the themed host always draws the badge
                    // content defined above.
                    final var content = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(435854817, true, new DeleteEPaperLambda(this.fragment, 0), hostComposer, 54);
                    PreviewTheme.showPreview(content, hostComposer, 6);
                }
                break;
        }

        return Unit.INSTANCE;
    }
}
