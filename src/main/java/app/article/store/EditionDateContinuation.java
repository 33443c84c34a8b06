/*
 * Keeps the suspended state of UiHelpers.fetchAndCacheItems between resumptions: the L$, J$ and I$
 * fields hold saved locals, label records the resume point, and result carries the value delivered
 * on resume.
 */
package app.article.store;

import editions.UiHelpers;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.datetime.LocalDate;

public final class EditionDateContinuation extends ContinuationImpl {
    public EditionDao1 L$0;
    public List L$1;
    public LocalDate L$2;
    public long J$0;
    public int I$0;
    public Object result;
    public int label;

    public EditionDateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this frame as one that is being resumed.
        this.label |= Integer.MIN_VALUE;
        return UiHelpers.fetchAndCacheItems(null, null, 0L, null, 0, this);
    }
}
