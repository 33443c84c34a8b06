package app.settings.ui;

import app.compose.layout.PreviewTheme;
import app.dispatch.ActionHandler;
import app.ui.compose.ComposeUtils;
import app.util.UiHelper;
import b0.k_2;
import b0.o_2;
import de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment.DeleteEPaperFragment;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 renders the number badge from the view model's exposed state. Any other kind wraps kind 0
 * in the preview theme.
 */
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
                o_2 composer = (o_2) input;
                if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    final int i = 0;
                    final DeleteEPaperFragment f = this.fragment;
                    // The badge recomposes whenever exposedState emits. The cast value may be
                    // null.
                    final var collectAsState = ComposeUtils.collectAsState(((StatusViewModel) ((Lazy) f.viewModelLazy).getValue()).exposedState, composer);
                    final Integer num = (Integer) collectAsState.getValue();
                    composer.R(949025302);
                    final boolean b = composer.h(f);
                    Object action = composer.G();
                    // Reuse the remembered handler unless the fragment changed or nothing is remembered yet.
                    if (b || action == k_2.a) {
                        // The handler captures this fragment, so a different fragment instance
                        // gets a new handler.
                        final ActionHandler continuation = new ActionHandler(8, f);
                        composer.b0(continuation);
                        action = continuation;
                    }
                    composer.p(false);
                    UiHelper.renderNumberBadge(num, (Function1) action, composer, i);
                }
                break;
            default:
                final o_2 hostComposer = (o_2) input;
                if ((((Number) changed).intValue() & 3) == 2 && hostComposer.x()) {
                    hostComposer.L();
                } else {
                    // The inner lambda is built with kind 0, so the badge renders inside the theme
                    // wrapper.
                    final var content = j0.b_2.b(435854817, new DeleteEPaperLambda(this.fragment, 0), hostComposer);
                    PreviewTheme.showPreview(content, hostComposer, 6);
                }
                break;
        }

        return Unit.INSTANCE;
    }
}
