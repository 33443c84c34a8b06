/*
 * Suspend lambda that turns each emitted list into a pages state for an EpaperPagesViewModel.
 * create makes a copy with the list stored in items, and invoke runs that copy's body once. The
 * body maps an empty list to EmptyState, and any other list to Success with an immutable copy of
 * the list and the view model's lastVisitedPage. It then emits that state as a UI event.
 */
package epaper.pages;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.calendar.UiEventLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.List;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.collections.immutable.ExtensionsKt;

public final class ResultListCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the list handed to create; invokeSuspend reads it back as a List.
     */
    public Object items;
    public final EpaperPagesViewModel holder;

    public ResultListCollector(EpaperPagesViewModel epaperPagesViewModel, Continuation continuation) {
        super(2, continuation);
        this.holder = epaperPagesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResultListCollector resultListCollector = new ResultListCollector(this.holder, continuation);
        resultListCollector.items = obj;
        return resultListCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body has no suspension point, so invoke runs it to the end and returns Unit.
        ResultListCollector resultListCollector = (ResultListCollector) create((List) obj, (Continuation) obj2);
        Unit unitObject = Unit.INSTANCE;
        resultListCollector.invokeSuspend(unitObject);
        return unitObject;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List list = (List) this.items;
        // For example, a list of three pages gives Success holding those three and the current
        // lastVisitedPage, while an empty list gives EmptyState whatever the last page was.
        PagesState emptyState = list.isEmpty() ? EmptyState.INSTANCE : new Success(ExtensionsKt.toImmutableList(list), this.holder.lastVisitedPage);
        EpaperPagesViewModel epaperPagesViewModel = this.holder;
        // The state is wrapped in a UiEventLambda with id 25 before being passed to emitUiEvent.
        epaperPagesViewModel.emitUiEvent(new UiEventLambda(25, emptyState));
        return Unit.INSTANCE;
    }
}
