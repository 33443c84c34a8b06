/*
 * Resume state for ArticleSearchResult.load. It stores the incoming result, sets the sign bit of
 * label and re-enters load with itself, which lets load tell it is resuming.
 */
package app.newsfeed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NewsFeedContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ArticleSearchResult owner;

    public NewsFeedContinuation(ArticleSearchResult owner, ContinuationImpl backForwardCache) {
        super(backForwardCache);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object defaultState) {
        result = defaultState;
        label |= 0x80000000;
        return owner.load(this);
    }
}
