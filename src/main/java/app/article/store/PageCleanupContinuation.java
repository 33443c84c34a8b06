/*
 * Keeps the suspended state of WidgetUtilsKt.prefetchNewsItem: a saved EditionDao2 and long, the
 * resume label, and the value delivered on resume.
 */
package app.article.store;

import app.newsticker.WidgetUtilsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageCleanupContinuation extends ContinuationImpl {
    public EditionDao2 L$0;
    public long J$0;
    public Object result;
    public int label;

    public PageCleanupContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks the frame as resumed before re-entering the function.
        this.label |= Integer.MIN_VALUE;
        return WidgetUtilsKt.prefetchNewsItem(null, 0L, this);
    }
}
