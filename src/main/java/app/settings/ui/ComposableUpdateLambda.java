/*
 * A restart callback that runs renderNumberBadge again with the value and content it captured,
 * passing the stored changed flags with the lowest bit set. Each kind takes the same call.
 */
package app.settings.ui;

import app.util.UiHelper;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableUpdateLambda implements Function2 {
    /**
     * The number passed to the badge, kept so a restart draws the same value.
     */
    public final Integer value;
    /**
     * The content callback that goes to the badge along with the value.
     */
    public final Function1 content;
    public final int changedFlags;
    public final int kind;

    public ComposableUpdateLambda(Integer value, Function1 content, int changedFlags, int kind) {
        this.kind = kind;
        this.value = value;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object input, Object changed) {
        ((Integer) changed).intValue();
        switch (kind) {
            case 0:
                // ORs in bit 1 before updateChangedFlags normalises the flags, the same pattern
                // used by Compose restart lambdas.
                UiHelper.renderNumberBadge(value, content, (androidx.compose.runtime.Composer) input, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
            default:
                UiHelper.renderNumberBadge(value, content, (androidx.compose.runtime.Composer) input, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
        }

        return Unit.INSTANCE;
    }
}
