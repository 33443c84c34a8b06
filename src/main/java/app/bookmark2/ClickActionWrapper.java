/*
 * Binds one article to a one-argument action, giving a no-argument callback that calls the action
 * once per invoke and always returns Unit.
 */
package app.bookmark2;

import app.article2.Article2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickActionWrapper implements Function0 {
    // Selects whether the article itself or its url is passed on.
    public final int switchId;
    public final Function1 action;
    public final Article2 article;

    public ClickActionWrapper(Function1 action, Article2 article, int switchId) {
        this.switchId = switchId;
        this.action = action;
        this.article = article;
    }

    @Override
    public final Object invoke() {
        switch (this.switchId) {
            case 0:
                this.action.invoke(this.article);
                return Unit.INSTANCE;
            // Every switchId other than 0 lands here, so an unexpected value still passes the URL
            // instead of failing.
            default:
                String str = this.article.getUrl();
                this.action.invoke(str);
                return Unit.INSTANCE;
        }
    }
}
