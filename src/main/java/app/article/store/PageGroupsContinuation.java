/*
 * Keeps the suspended state of WidgetUtilsKt.prefetchThumbnails: a saved EditionDao2 and
 * ArrayList, the resume label, and the result passed in on resume.
 */
package app.article.store;

import app.newsticker.WidgetUtilsKt;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageGroupsContinuation extends ContinuationImpl {
    public EditionDao2 L$0;
    public ArrayList L$1;
    public Object result;
    public int label;

    public PageGroupsContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks that the function is being re-entered with this existing
        // frame.
        this.label |= Integer.MIN_VALUE;
        return WidgetUtilsKt.prefetchThumbnails(null, null, this);
    }
}
