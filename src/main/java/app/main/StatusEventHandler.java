/*
 * Turns each emitted value into one view-model effect and returns Unit without suspending. Kind 0
 * supplies UpdateDownloaded, and any other kind supplies EnableInAppMessages.
 */
package app.main;

import app.core4.BaseStateViewModel;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

import com.google.android.play.core.install.InstallState;

/**
 * Sends the view model a start-up task when a flow emits; kind 0 expects an install state, any
 * other kind expects Unit.
 */
public final class StatusEventHandler implements FlowCollector {
    public final int kind;
    public final WebViewVersionViewModel viewModel;

    public StatusEventHandler(WebViewVersionViewModel viewModel, int i) {
        this.kind = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        BaseStateViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                // A value that is not an InstallState throws ClassCastException here, and the
                // state's contents do not change which effect is sent.
                InstallState installState = (InstallState) obj;
                viewModel.sendEffect(() -> UpdateDownloaded.INSTANCE);
                break;
            default:
                // This kind likewise requires the emitted value to be Unit.
                Unit unitObject = (Unit) obj;
                viewModel.sendEffect(() -> EnableInAppMessages.INSTANCE);
                break;
        }
        return unit;
    }
}
