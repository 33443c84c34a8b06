/*
 * Defers a call to one of several composables that each take a single callback. kind picks the
 * target, content is the callback handed to it, and changedFlags are passed on with the lowest bit
 * set. invoke returns Unit.INSTANCE in every branch.
 */
package app.consent.settings;

import app.article.ArticleComposables;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.onboarding.util.AppUtils;
import app.runtime.Composer;
import app.runtime.RecomposeFlags;
import app.ui.compose.UiHelpers;
import app.util4.CommonUtils;

public final class ComposableDispatch implements Function2 {
    /**
     * Values 0 through 6 each choose a named target, and any other value renders
     * CommonUtils.IconButton.
     */
    public final int kind;
    /**
     * The only argument any branch forwards. It is cast back to Function0 at call time.
     */
    public final Function0 content;
    public final int changedFlags;

    public ComposableDispatch(int changedFlags, int kind, Function0 content) {
        this.kind = kind;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Object action;
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            case 0:
                action = this.content;
                AppUtils.supportButton((Function0) action, composer, RecomposeFlags.update(this.changedFlags | 1));
                break;
            case 1:
                action = this.content;
                AppUtils.privacyButton((Function0) action, composer, RecomposeFlags.update(this.changedFlags | 1));
                break;
            case 2:
                action = this.content;
                AppUtils.infoButtonContent((Function0) action, composer, RecomposeFlags.update(this.changedFlags | 1));
                break;
            case 3:
                action = this.content;
                AppUtils.termsLink((Function0) action, composer, RecomposeFlags.update(this.changedFlags | 1));
                break;
            case 4:
                action = this.content;
                ArticleComposables.actionItem((Function0) action, composer, RecomposeFlags.update(this.changedFlags | 1));
                break;
            case 5:
                action = this.content;
                UiHelpers.RetryButton((Function0) action, composer, RecomposeFlags.update(this.changedFlags | 1));
                break;
            case 6:
                action = this.content;
                ArticleComposables.actionLink((Function0) action, composer, RecomposeFlags.update(this.changedFlags | 1));
                break;
            default:
                action = this.content;
                CommonUtils.IconButton((Function0) action, composer, RecomposeFlags.update(this.changedFlags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
