/*
 * Reads the notification view model's state through Compose and hands it, with three
 * fragment-bound callbacks, to the generic list-state renderer. The callbacks are cached in the
 * composition and rebuilt only when the fragment instance changes. The preview branch builds a new
 * kind-0 instance around the same fragment, so both paths end in the same rendering code.
 */
package app.epaper.settings;

import app.callbacks.CaseDispatchLambda;
import app.compose.layout.PreviewTheme;
import app.dispatch.ActionHandler;
import kotlin.Lazy;
import kotlin.Unit;
import app.network.ForEachConsumer;
import app.ui.compose.ComposeUtils;
import app.ui.compose.UiHelpers;
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsNotificationFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableLambdas;
import runtime.Composer;
import runtime.ComposerCompanion;

/**
 * Compose content of the notification settings screen; kind 0 renders the list,
 * other kinds wrap it in the preview theme.
 */
public final class SettingsNotificationContent implements Function2 {

    public final SettingsNotificationFragment fragment;

    /**
     * Zero renders directly. Every other value goes through the preview theme.
     */
    public final int kind;

    public SettingsNotificationContent(SettingsNotificationFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    public Object invoke(Object p1, Object p2) {
        Composer composer;
        int $changed;
        switch (kind) {
            case 0:
                composer = (Composer) p1;
                $changed = ((Number) p2).intValue();
                // Skips only when the low two bits of changed equal 2, meaning nothing changed,
                // and the composer is skipping.
                if (($changed & 3) != 2 || !composer.getSkipping()) {
                    SettingsNotificationFragment fragment = this.fragment;
                    // Resolves the lazy view model and collects its state flow, so a new state
                    // recomposes this lambda. The cast requires the flow to emit NotificationState
                    // values. The next line forces the fragment's store lazy to initialize without
                    // using the result.
                    NotificationState state = (NotificationState) ComposeUtils.collectAsState(((EPaperPushViewModel) ((Lazy) fragment.viewModelLazy).getValue()).state, composer).getValue();
                    ((Lazy) fragment.storeLazy).getValue();
                    Function2 itemContent;
                    // Each of the three remember blocks sits in its own fixed-key group and is
                    // keyed on the fragment. The cached lambda is replaced only when
                    // composer.changed reports a different fragment or nothing has been stored yet
                    // (EMPTY).
                    composer.startGroup(-973612100);
                    boolean it$iv = composer.changed(fragment);
                    Object value$iv$iv = composer.rememberedValue();
                    if (it$iv || value$iv$iv == ComposerCompanion.EMPTY) {
                        // Item renderer bound to the fragment, passed as ListStateContent's second
                        // argument.
                        value$iv$iv = new ForEachConsumer(2, fragment);
                        composer.updateRememberedValue(value$iv$iv);
                    }
                    itemContent = (Function2) value$iv$iv;
                    composer.endGroup(false);
                    Function1 onSelect;
                    composer.startGroup(-973605345);
                    it$iv = composer.changed(fragment);
                    value$iv$iv = composer.rememberedValue();
                    if (it$iv || value$iv$iv == ComposerCompanion.EMPTY) {
                        // Selection handler, used as the Function1 argument.
                        value$iv$iv = new ActionHandler(15, fragment);
                        composer.updateRememberedValue(value$iv$iv);
                    }
                    onSelect = (Function1) value$iv$iv;
                    composer.endGroup(false);
                    Function0 onRetry;
                    composer.startGroup(-973600380);
                    it$iv = composer.changed(fragment);
                    value$iv$iv = composer.rememberedValue();
                    if (it$iv || value$iv$iv == ComposerCompanion.EMPTY) {
                        // Retry callback, used as the Function0 argument.
                        value$iv$iv = new CaseDispatchLambda(11, fragment);
                        composer.updateRememberedValue(value$iv$iv);
                    }
                    onRetry = (Function0) value$iv$iv;
                    int it$iv111 = 0;
                    composer.endGroup(false);
                    // Passes changed flags 0 to the renderer.
                    UiHelpers.ListStateContent(state, itemContent, onSelect, onRetry, composer, it$iv111);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) p1;
                $changed = ((Number) p2).intValue();
                if (($changed & 3) != 2 || !composer.getSkipping()) {
                    // Wraps a new kind-0 instance with composableLambda under a fixed key, so the
                    // preview renders the same list inside the preview theme.
                    PreviewTheme.showPreview(ComposableLambdas.composableLambda(-1654501312, new SettingsNotificationContent(this.fragment, 0), composer), composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
