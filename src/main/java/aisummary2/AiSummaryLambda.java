/*
 * A suspend lambda that opens the AI summary once it runs: it logs a debug line, then asks the
 * controller's navigator to show the summary using the captured NavController and summary info.
 * create copies the three captured values into a fresh instance bound to the given completion.
 * invoke builds that instance and runs invokeSuspend straight away. The body has no suspension
 * point, so it completes in a single step.
 */
package aisummary2;

import androidx.navigation.NavController;
import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;
import kotlin.ResultKt;
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AiSummaryLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the navigator through its navigation field when the lambda runs.
     */
    public final AiSummaryController viewModel;
    /**
     * Despite its name this holds a NavController, which is passed unchanged to showAiSummary.
     */
    public final NavController repository;
    public final AiSummaryInfo summaryInfo;

    public AiSummaryLambda(AiSummaryController viewModel, NavController repository, AiSummaryInfo info, Continuation completion) {
        // Arity 2 matches the Function2 contract: a scope argument plus the continuation.
        super(2, completion);
        this.viewModel = viewModel;
        this.repository = repository;
        this.summaryInfo = info;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        NavController navController = repository;
        AiSummaryInfo summaryInfo = this.summaryInfo;
        return new AiSummaryLambda(viewModel, navController, summaryInfo, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The CoroutineScope argument is only cast. The new instance copies the captured controller, N_2 and
        // summary info instead.
        AiSummaryLambda lambda = (AiSummaryLambda) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped, so invoke returns Unit whatever the body
        // produced.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure, so navigation is not attempted after
        // an error.
        ResultKt.throwOnFailure(result);
        Timber.d("open ai summary after finish login + billing flow");
        AiSummaryNavigator navigator = viewModel.navigation;
        AiSummaryInfo summaryInfo = this.summaryInfo;
        navigator.showAiSummary(repository, summaryInfo);
        return Unit.INSTANCE;
    }
}
