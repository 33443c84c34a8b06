/*
 * Runs one of many three-argument suspending lambdas in a single class: index picks the body, and
 * label records where that body picks up again after it suspends. A call to invoke never runs the
 * receiving instance. It builds a fresh copy that carries index and outer, puts the first two
 * arguments into value and capture, and starts that copy with a successful Unit result. Each body
 * reads its inputs from value, capture and outer, casts them to the types it needs, and stores
 * anything it must keep across a suspension back in those fields before raising label. Bodies 6
 * and 8 to 24 get a FlowCollector in value and emit or forward a flow into it, while the other
 * bodies pass call, context and response objects between the objects they are given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import app.account.AccountBlock
import app.account.AccountFlow
import app.account.AccountViewModel
import app.articledb.ArticleQueryCallable
import app.articles.ArticlesViewModel
import app.combine.FiveWayCombiner
import app.combine.MergedMapper
import app.common.CompletionHandlerLambda
import app.content.ContentViewModel
import app.digital.SelectableEditionFlow
import app.digital.SelectableEditionSource
import app.editionlist.EditionDefViewModel
import app.editionlist.EditionListViewModel
import app.game.GameViewModel
import app.game.IndexedMapper
import app.gamestate.GameStatus
import app.mapping.MappedFlow
import app.mapping.WrappedFlow
import app.merged.MergedFlow
import app.merged.MergedTransform
import app.overview.FilteredFlow
import app.overview.FourWayCombiner
import app.owner.SnapshotOwner
import app.placeholder.ContentPlaceholder
import app.player.PlayerViewModel
import app.products.Product
import app.products.ProductType
import app.puzzles.PuzzleRepository
import app.puzzleview.PuzzleViewModel
import app.refresh.RefreshViewModel
import app.requests.RequestFlows
import app.selection.Selection
import app.session.SessionManager
import app.snapshot.SnapshotPair
import app.snapshot.StartedFlow
import app.snapshot.StateSnapshot
import app.state.HolderFlowBlock
import app.state.HolderState
import app.state.StateHolder
import app.storeutil.StoreResponses
import app.sync.SyncController
import app.syncflow.PollingBlock
import app.syncflow.StartBlock
import app.ticker.TickerBlock
import app.timeline.TimelineCollector
import app.timeline.TimelineViewModel
import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.ensureActive
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import org.mobilenativefoundation.store.store5.SourceOfTruth

/**
 * Suspending lambda of arity three whose body is chosen by [index].
 */
class ContinuationLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /** Resume point of the state machine. */
    @JvmField
    var label: Int = 0

    /** First lambda argument, or a value kept across a suspension. */
    @JvmField
    var value: Any? = null

    /** Selects the lambda body. */
    @JvmField
    val index: Int

    /** Second lambda argument, or a value kept across a suspension. */
    @JvmField
    var capture: Any? = null

    /** Object captured by the lambda. */
    @JvmField
    val outer: Any?

    constructor(handler: ScopedHandler, owner: HandlerOwner, completion: Continuation<Any?>?) : super(3, completion) {
        // Index 0 is the only body built with a handler in capture before invoke runs, and invoke
        // leaves that capture alone, so the handler survives into the copy.
        index = 0
        // The handler is stored in capture, which other bodies use for their second argument, so
        // body 0 reads its second input from here rather than from invoke's p2.
        capture = handler
        outer = owner
    }

    /**
     * Creates a copy of body index with its captured outer object. Each construction passes arity
     * 3 to SuspendLambda together with the completion that receives the body's final result.
     */
    constructor(outer: Any?, completion: Continuation<Any?>?, index: Int) : super(3, completion) {
        this.index = index
        this.outer = outer
    }

    /**
     * Does the same as the previous constructor with the first two parameters swapped, so invoke
     * can choose either signature. Both store index and outer the same way.
     */
    constructor(completion: Continuation<Any?>?, outer: Any?, index: Int) : super(3, completion) {
        this.index = index
        this.outer = outer
    }

    /**
     * Takes the two lambda arguments and the continuation as p3, and returns either the body's
     * result or COROUTINE_SUSPENDED. The copy is started with label 0, so each invocation begins
     * from the start of its body and does not share progress with this instance.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The third parameter is always treated as the continuation, so callers must pass a
        // Continuation there or this cast throws ClassCastException.
        val completion = p3 as Continuation<Any?>
        // Indexes 1 to 5, 7 and 21 use one constructor, and indexes 6 to 24 not listed use the
        // other. Any other index, including negative ones, becomes 25. For example, index 30
        // yields a copy with index 25 that runs the fallback body.
        val lambda = when (index) {
            0 -> ContinuationLambda(capture as ScopedHandler, outer as HandlerOwner, completion)
            1, 2, 3, 4, 5, 7, 21 -> ContinuationLambda(outer, completion, index)
            in 6..24 -> ContinuationLambda(completion, outer, index)
            else -> ContinuationLambda(outer, completion, 25)
        }
        // Body 5 keeps its single input in capture and ignores p2, leaving value null at the
        // start.
        if (index == 5) {
            lambda.capture = p1
        } else {
            // For every body except 5, the first argument goes into value. For instance, a
            // FlowCollector lands here for the flow-building bodies.
            lambda.value = p1
            // Body 0 skips p2 so that its handler from the constructor is not overwritten.
            if (index != 0) {
                lambda.capture = p2
            }
        }
        // A successful Unit result makes the body's first getOrThrow a no-op, so the body runs its
        // label-0 branch straight away.
        return lambda.invokeSuspend(Result.success(Unit))
    }

    /** Runs a suspending call with this lambda as its continuation. */
    private fun callSuspend(block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Dispatches on index first and then on label inside each body. A resume with a failed result
     * makes getOrThrow rethrow that failure at the point where the body would otherwise read the
     * suspended call's value.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (index) {
            0 -> {
                when (label) {
                    0 -> {
                        // At label 0 this only propagates a failure handed to the first resume; in
                        // practice invoke always passes success.
                        result.getOrThrow()
                        val scope = value as HandlerScope
                        val handler = capture as ScopedHandler
                        // The new lambda gets the owner and the scope that invoke stored in value,
                        // with body selector 1 of CoroutineLambda, and is handed to the handler as
                        // its argument.
                        val lambda = CoroutineLambda(outer as HandlerOwner, scope, 1)
                        // Label is raised before the call so that, if the handler suspends, the
                        // resume takes the label-1 branch, which only checks for failure.
                        label = 1
                        if (callSuspend { handler.invoke(lambda) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // After a resume, any exception from the handler surfaces here, and a success
                    // falls through to return Unit.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Body 0 discards the handler's return value and always completes with Unit.
                return Unit
            }
            // Passes the subject in capture through the Function2 in outer, then forwards a
            // non-null result to the context from value through e.
            1 -> {
                val context: Ye.e_2
                val response: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        context = value as Ye.e_2
                        val subject = capture as Me.c_2
                        // The context is kept in value because it is needed after the outer
                        // function suspends, while the subject is not needed again.
                        value = context
                        label = 1
                        // Outer must be a two-argument suspending function that takes the subject.
                        // The lambda itself is passed as the continuation, so a suspended call
                        // resumes at label 1.
                        response = (outer as Function2<Any?, Continuation<Any?>, Any?>).invoke(subject, this)
                        if (response === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        context = value as Ye.e_2
                        response = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null result from outer ends the body with Unit, and the context's e is never
                // called in that case.
                val newResponse = response as Me.c_2? ?: return Unit
                // Value is cleared before the final suspension so this frame does not hold the
                // context while waiting.
                value = null
                label = 2
                // If e suspends, the resume arrives at label 2, which only checks for failure and
                // returns Unit.
                if (callSuspend { context.e(newResponse) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Gets a call object from sender.a.a(request), hands its e() value and outer's list to
            // De.x_2.b, and returns the call object whatever that second step produced.
            2 -> {
                val call: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val sender = value as Ee.g_2
                        val request = capture as Le.c_2
                        // Nothing from value is needed after the first suspension, because the
                        // sender and request are used only to start the call.
                        value = null
                        label = 1
                        call = callSuspend { sender.a.a(request) }
                        if (call === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // On resume the produced call arrives as the result. A failure from sender.a.a
                    // is rethrown here.
                    1 -> call = result.getOrThrow()
                    2 -> {
                        // When label is 2, the call was saved in value before De.x_2.b ran, so it
                        // can still be returned after the resume.
                        val validatedCall = value as ze.b_2
                        result.getOrThrow()
                        return validatedCall
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The produced value must be a ze.b_2, and its e() result is computed before
                // suspending again.
                val clientCall = call as ze.b_2
                val response = clientCall.e()
                value = clientCall
                label = 2
                // Outer must be a List. The list and the response go to De.x_2.b, whose return
                // value is ignored.
                if (callSuspend { De.x_2.b(outer as List<*>, response) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return clientCall
            }
            // Gets a call from sender.a.a(request). When clientCall.c().v() is found in De.J_2.a,
            // it hands sender, request, call and the client to De.J_2.a and returns that result.
            // Otherwise it returns the call itself.
            3 -> {
                val sender: Ee.g_2
                val request: Le.c_2
                val call: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        sender = value as Ee.g_2
                        request = capture as Le.c_2
                        // Unlike body 2, sender and request are both saved, because the second
                        // step needs them again after the first suspension.
                        value = sender
                        capture = request
                        label = 1
                        call = callSuspend { sender.a.a(request) }
                        if (call === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        request = capture as Le.c_2
                        sender = value as Ee.g_2
                        call = result.getOrThrow()
                    }
                    // At label 2 the resumed value is already the final answer and is returned
                    // unchanged.
                    2 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val clientCall = call as ze.b_2
                // Membership in the De.J_2.a collection decides whether the second call is made at
                // all. A missing value returns the first call directly.
                if (!De.J_2.a.contains(clientCall.c().v())) {
                    return clientCall
                }
                // The client comes from field a of outer, which must be an Ee.c_2.
                val client = (outer as Ee.c_2).a
                // Both saved fields are cleared before the final suspension because the lambda for
                // the second step already holds sender and request.
                value = null
                capture = null
                label = 2
                val redirected = callSuspend { De.J_2.a(sender, request, clientCall, client) }
                if (redirected === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return redirected
            }
            // Runs the proceed function in capture under a new SupervisorJob that is a child of
            // request.e and is set as the request's job. That job is completed on success and
            // failed and then completed on error.
            4 -> {
                var job: kotlinx.coroutines.CompletableJob? = null
                try {
                    when (label) {
                        0 -> {
                            result.getOrThrow()
                            val request = value as Le.c_2
                            val proceed = capture as Function1<Continuation<Any?>, Any?>
                            // The new job's parent is the request's current job, read before
                            // request.e is replaced two lines later.
                            val executionContext = kotlinx.coroutines.SupervisorJob(request.e)
                            // The client job is looked up by key Job and must be present,
                            // because a missing entry throws NullPointerException.
                            val clientJob = (outer as Ee.c_2).a.d[kotlinx.coroutines.Job]!! as kotlinx.coroutines.Job
                            // Completion of the client job triggers CompletionHandlerLambda 3 with
                            // the new job. The returned handle is passed to the handler registered
                            // on the new job in the next line.
                            val cleanupHandle = clientJob.invokeOnCompletion(CompletionHandlerLambda(3, executionContext))
                            executionContext.invokeOnCompletion(CompletionHandlerLambda(4, cleanupHandle))
                            // The local job is set only after both handlers are registered, so an
                            // exception up to this point takes the rethrow path in the catch block
                            // without touching any job.
                            job = executionContext
                            // The request now carries the new job, so proceed, invoked next, runs
                            // with request.e pointing at it.
                            request.e = executionContext
                            // The job is also kept in value so that the resume at label 1 can
                            // complete it.
                            value = executionContext
                            label = 1
                            // Proceed receives this lambda as its continuation. A suspended
                            // proceed resumes at label 1, where a failure is rethrown by
                            // getOrThrow and reaches the catch block with job already set.
                            if (proceed.invoke(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        1 -> {
                            job = value as kotlinx.coroutines.CompletableJob
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } catch (cause: Throwable) {
                    // job is only set once the new job is installed, so a failure before that
                    // point is rethrown unchanged. After that, the job gets the cause through completeExceptionally
                    // and the finally block runs complete whether or not completeExceptionally throws. The original cause
                    // is always rethrown.
                    val failedJob = job ?: throw cause
                    // Here the catch is reached only with a job that was already set, either just
                    // installed or restored from value after a resume.
                    try {
                        (failedJob as kotlinx.coroutines.CompletableJob).completeExceptionally(cause)
                        throw cause
                    } finally {
                        (failedJob as kotlinx.coroutines.CompletableJob).complete()
                    }
                }
                (job as kotlinx.coroutines.CompletableJob).complete()
                // The normal path reaches this line only after the job was completed on the
                // previous line.
                return Unit
            }
            // Runs the Function5 in outer over a fresh Ee.j_2, the call's e() value, the body and
            // the type info. It checks the result against the type info and passes a new Me.d_2
            // container built from it to the context.
            5 -> {
                val context: Ye.e_2
                val typeInfo: Ze.a_2
                val transformed: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        context = capture as Ye.e_2
                        // The context's b() value must be an Me.d_2, and its a and b fields give
                        // the expected type and the body.
                        val container = context.b() as Me.d_2
                        typeInfo = container.a
                        val body = container.b
                        // Only bodies of type io.ktor.utils.io.n_2 are transformed. For any other
                        // body the body returns Unit without calling e on the context.
                        if (body !is io.ktor.utils.io.n_2) {
                            return Unit
                        }
                        val transformContext = Ee.j_2()
                        // Field a of the context must be a ze.b_2. Its e() value becomes the
                        // second argument of the transform.
                        val response = (context.a as ze.b_2).e()
                        // Context and type info are both saved because the type check and the e
                        // call after the transform need them.
                        capture = context
                        value = typeInfo
                        label = 1
                        transformed = (outer as Function5<Any?, Any?, Any?, Any?, Continuation<Any?>, Any?>)
                            .invoke(transformContext, response, body, typeInfo, this)
                        if (transformed === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        typeInfo = value as Ze.a_2
                        context = capture as Ye.e_2
                        transformed = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null transform result leaves the context untouched and ends with Unit.
                if (transformed == null) {
                    return Unit
                }
                // Either an Qe.b_2 or an instance of the class in typeInfo.a is accepted. For
                // example, when typeInfo.a is the String class and the transform returns 42, this
                // throws with both values in the message.
                if (transformed !is Qe.b_2 && !typeInfo.a.isInstance(transformed)) {
                    throw IllegalStateException(
                        "transformResponseBody returned $transformed but expected value of type $typeInfo"
                    )
                }
                // The accepted value is put in a new container together with the same type info
                // that the check used.
                val newContainer = Me.d_2(typeInfo, transformed)
                capture = null
                value = null
                label = 2
                if (callSuspend { context.e(newContainer) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Emits every value of a flow chosen by whether an edition was passed. With no edition
            // it uses a flow derived from the source's store, and with one it uses a flow built
            // around that edition.
            6 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val edition = capture as SelectableEdition?
                        val flow: Flow<Any?>
                        // Outer is cast to SelectableEditionSource only on this branch, so a
                        // non-null edition does not need outer to have that type.
                        if (edition == null) {
                            val source = outer as SelectableEditionSource
                            // The store's p is given the key from qh.d_2.a(Unit, false), and the
                            // resulting stream is mapped with selector 4 and the source.
                            val stream = source.repository.store.p(qh.d_2.a(Unit, false))
                            flow = MappedFlow(SelectableEditionFlow(stream, 0), 4, source)
                        } else {
                            flow = MergedFlow(7, edition)
                        }
                        label = 1
                        // EmitAll collects the chosen flow into the collector, so this body
                        // completes only once that flow completes or fails.
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Runs scope.a.c(). On success it returns Unit. If that throws, it writes a message
            // through the call's logger, runs the logger's b, and rethrows the original throwable.
            7 -> {
                val level = outer as He.e_2
                val cause: Throwable
                val logger: He.d_2
                when (label) {
                    // Labels 0 and 1 share the code that builds the message: label 0 starts the
                    // work and label 1 resumes it, and both yield the call and the failure.
                    0, 1 -> {
                        val call: ze.b_2
                        val failure: Throwable
                        if (label == 0) {
                            result.getOrThrow()
                            val scope = value as He.s_2
                            call = capture as ze.b_2
                            // Logging is skipped entirely when the level is NONE or when the
                            // call's x() reports the He.n_2.b key. In those cases scope.a.c() is
                            // not run either.
                            if (level == He.e_2.NONE || call.x().b(He.n_2.b)) {
                                return Unit
                            }
                            // The try covers both a synchronous throw from the call and a throw
                            // during its start. A normal return ends the body at once, so only a
                            // failure reaches the code after it.
                            failure = try {
                                // The call replaces the scope in value so that the label-1 resume
                                // can still reach it for logging.
                                value = call
                                label = 1
                                if (callSuspend { scope.a.c() } === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                return Unit
                            } catch (e: Throwable) {
                                e
                            }
                        } else {
                            call = value as ze.b_2
                            // After a resume, getOrThrow either returns, which ends the body with
                            // Unit, or rethrows the failure of scope.a.c() so that it gets logged.
                            failure = try {
                                result.getOrThrow()
                                return Unit
                            } catch (e: Throwable) {
                                e
                            }
                        }
                        val builder = StringBuilder()
                        // The logger is read from the call's x() under key He.n_2.a and must be an
                        // He.d_2.
                        logger = call.x().c(He.n_2.a) as He.d_2
                        // He.n_2.b writes text into the builder from the level, the call's c()
                        // value and the failure, and the text is then passed to e as one message.
                        He.n_2.b(level, builder, call.c(), failure)
                        val message = builder.toString()
                        // Failure and logger are saved because logger.b and the final rethrow run
                        // after a possible suspension of logger.e.
                        value = failure
                        capture = logger
                        label = 2
                        if (callSuspend { logger.e(message) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        cause = failure
                    }
                    2 -> {
                        logger = capture as He.d_2
                        cause = value as Throwable
                        result.getOrThrow()
                    }
                    // Label 3 means logger.b already ran, so only the saved throwable remains to
                    // be rethrown, unless the resume itself carries a newer failure.
                    3 -> {
                        val thrown = value as Throwable
                        result.getOrThrow()
                        throw thrown
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only the throwable stays in value, so that label 3 can rethrow it. The logger
                // reference is dropped before b runs.
                value = cause
                capture = null
                label = 3
                if (callSuspend { logger.b() } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                // The body never completes normally after a failure: the original throwable from
                // scope.a.c() is always rethrown after logging.
                throw cause
            }
            // Emits one SnapshotPair that joins the owner in outer with the snapshot passed in
            // capture.
            8 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val snapshot = capture as StateSnapshot
                        val entry = SnapshotPair(outer as SnapshotOwner, snapshot)
                        label = 1
                        if (callSuspend { collector.emit(entry) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Calls the four-way combiner in outer with the first four entries of the array in
            // capture and emits its result.
            9 -> {
                val collector: FlowCollector<Any?>
                val combined: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = value as FlowCollector<Any?>
                        // The array must have at least four entries or indexing throws. Entries
                        // after index 3 are ignored.
                        val values = capture as Array<Any?>
                        val first = values[0]
                        val second = values[1]
                        val third = values[2]
                        val fourth = values[3]
                        // The collector is kept in value so the combined result can still be
                        // emitted after the combiner suspends.
                        value = collector
                        label = 1
                        combined = (outer as FourWayCombiner).invoke(first, second, third, fourth, this)
                        if (combined === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        collector = value as FlowCollector<Any?>
                        combined = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null combined result is still emitted. Unlike body 1, there is no null check
                // here.
                value = null
                label = 2
                if (callSuspend { collector.emit(combined) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Does the same as body 9 with five entries and a FiveWayCombiner. An array shorter
            // than five throws before the combiner runs.
            10 -> {
                val collector: FlowCollector<Any?>
                val combined: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = value as FlowCollector<Any?>
                        val values = capture as Array<Any?>
                        val first = values[0]
                        val second = values[1]
                        val third = values[2]
                        val fourth = values[3]
                        val fifth = values[4]
                        value = collector
                        label = 1
                        // The combiner receives the entries in array order, from index 0 to index
                        // 4, with this lambda as the continuation.
                        combined = (outer as FiveWayCombiner).invoke(first, second, third, fourth, fifth, this)
                        if (combined === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        collector = value as FlowCollector<Any?>
                        combined = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                value = null
                label = 2
                if (callSuspend { collector.emit(combined) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Emits the holder's own flow when enabled, and otherwise a flow built around a copy
            // of the holder's current state.
            11 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val enabled = capture as Boolean
                        val holder = outer as StateHolder
                        val flow: Flow<Any?>
                        if (enabled) {
                            // The flow builder runs HolderFlowBlock for each collection, so its
                            // work starts only when emitAll collects it.
                            flow = kotlinx.coroutines.flow.flow(HolderFlowBlock(holder, null))
                        } else {
                            // The current state must be a HolderState. It is passed to
                            // withDefaults together with 0L, false and 15.
                            val state = HolderState.withDefaults(holder.currentState() as HolderState, 0L, false, 15)
                            flow = MergedFlow(7, state)
                        }
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Loads content for a selection that has no error, and falls back to a placeholder
            // flow when the selection is null or carries an error.
            12 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val selection = capture as Selection?
                        val flow: Flow<Any?>
                        // A selection with a non-null error takes the placeholder branch even if
                        // its item is set.
                        if (selection != null && selection.error == null) {
                            val loader = (outer as ContentViewModel).loader
                            val item = selection.item
                            // The request flow is keyed by the item's primary and secondary keys
                            // and uses the view model's loader.
                            flow = RequestFlows.create(loader, item.primaryKey, item.secondaryKey)
                        } else {
                            flow = MergedFlow(7, ContentPlaceholder)
                        }
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Emits the articles stored for the signed-in account. Without an account it uses a
            // flow built around an empty list.
            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val account = capture as AccountData?
                        val flow: Flow<Any?>
                        if (account == null) {
                            flow = MergedFlow(7, emptyList<Any?>())
                        } else {
                            val dao = (outer as ArticlesViewModel).articleDao
                            val puid = account.puid
                            // Rows are filtered by the account's puid and ordered by createdAt
                            // with the newest first.
                            val query = s7.b_2.y(1, "SELECT * FROM ArticleEntity WHERE puid = ? ORDER BY createdAt DESC")
                            // The account's puid is bound to the query's single placeholder
                            // through i with position 1.
                            query.i(1, puid)
                            // The table list names the tables passed to Z3.e_2 together with the
                            // database and callable.
                            val tables = arrayOf("ArticleEntity")
                            val callable = ArticleQueryCallable(dao, query, 0)
                            // The callable wraps the dao and the bound query, so each run of the
                            // flow reads through that one query.
                            flow = kotlinx.coroutines.flow.flow(Z3.e_2(false, dao.database, tables, callable, null))
                        }
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Observes the edition list only when at least one product is DIGITAL. For example, a
            // list holding one print product and one DIGITAL product observes editions, while null
            // or an empty list does not.
            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val products = capture as List<*>?
                        val flow: Flow<Any?> =
                            if (products != null && products.any { (it as Product).type == ProductType.DIGITAL }) {
                                (outer as EditionListViewModel).editions.observe()
                            } else {
                                MergedFlow(7, null)
                            }
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Emits the given edition definition when present. Otherwise it derives one from the
            // store through mapping, filtering and a final mapping by the view model.
            15 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val edition = capture as EditionDef?
                        val flow: Flow<Any?>
                        if (edition == null) {
                            val viewModel = outer as EditionDefViewModel
                            val stream = viewModel.repository.source.store.p(qh.d_2.a(Unit, false))
                            // The store stream is mapped with selector 18 and MergedMapper 29,
                            // then filtered with selector 1, before the view model mapping with
                            // selector 21.
                            val mapped = MappedFlow(stream, 18, MergedMapper(29))
                            val filtered = FilteredFlow(mapped, 1)
                            flow = MappedFlow(filtered, 21, viewModel)
                        } else {
                            flow = MergedFlow(7, edition)
                        }
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Forwards the timeline's shared state to the collector through a TimelineCollector
            // built with the timestamp from capture.
            16 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        // The timestamp may arrive as any Number and is narrowed to Long here, so
                        // fractional values are truncated.
                        val timestamp = (capture as Number).toLong()
                        val state = (outer as TimelineViewModel).state
                        label = 1
                        // A collector that is no longer active throws here before state.d is
                        // reached.
                        collector.ensureActive()
                        // Collecting the shared state never completes normally.
                        callSuspend { state.d(TimelineCollector(collector, timestamp, 0)) }
                        // COROUTINE_SUSPENDED is returned without checking the call's result, so a
                        // later resume lands at label 1.
                        return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Waits for the player from the view model, then emits either timed snapshots driven
            // by the player or the given snapshot, depending on the player's J().
            17 -> {
                val viewModel = outer as PlayerViewModel
                val snapshot: StateSnapshot
                val collector: FlowCollector<Any?>
                val player: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = value as FlowCollector<Any?>
                        snapshot = capture as StateSnapshot
                        val deferred = viewModel.playerDeferred
                        // Collector and snapshot are both saved because the flow choice after
                        // deferred.A() still needs them.
                        value = collector
                        capture = snapshot
                        label = 1
                        player = callSuspend { deferred.A() }
                        if (player === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        snapshot = capture as StateSnapshot
                        collector = value as FlowCollector<Any?>
                        player = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The value returned by the deferred must be a G3.w_2. Its J() picks the branch.
                val controller = player as G3.w_2
                val flow: Flow<Any?>
                if (controller.J()) {
                    // The ticker is built with 0L and a one-second duration, and Qf.q0_2 combines
                    // it with the snapshot and the controller using 4.
                    val ticks = kotlinx.coroutines.flow.flow(TickerBlock(0L, 1.toDuration(DurationUnit.SECONDS), null))
                    flow = Qf.q0_2(ticks, snapshot, controller, 4)
                } else {
                    flow = MergedFlow(7, snapshot)
                }
                // Both saved fields are cleared once the flow is built, since emitAll holds
                // everything it still needs.
                value = null
                capture = null
                label = 2
                if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Switches to the flow built by AccountBlock for the given account each time the chain
            // over the session state produces a new value.
            18 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val account = capture as AccountData?
                        val sessionState = ((outer as AccountViewModel).sessionManager as SessionManager).state
                        // TransformLatest restarts MergedTransform 3 for each new session state
                        // and cancels the work still running for the previous one.
                        val latest = sessionState.asStateFlow().transformLatest(MergedTransform(3, null, 13))
                        val accountFlow = AccountFlow(latest, 0)
                        val inner = MergedFlow(11, accountFlow)
                        val outerFlow = MergedFlow(12, inner)
                        val block = AccountBlock(account, null)
                        // FlatMapLatest cancels the inner flow for an older upstream value when a
                        // newer one arrives, so only the latest flow built by AccountBlock feeds
                        // the collector.
                        val switched = outerFlow.flatMapLatest(block)
                        label = 1
                        if (callSuspend { collector.emitAll(switched) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Chooses between a ticking flow and a polling flow for the sync controller from the
            // Boolean in capture, then emits every value of the chosen flow.
            19 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val enabled = capture as Boolean
                        val controller = outer as SyncController
                        val flow: Flow<Any?>
                        // When enabled, a ticker at a one-second interval is mapped through the
                        // controller. Otherwise updates from PollingBlock pass through flowOn
                        // with Dispatchers.Main, are mapped, and are started by StartBlock.
                        if (enabled) {
                            val ticks = kotlinx.coroutines.flow.flow(TickerBlock(0L, 1.toDuration(DurationUnit.SECONDS), null))
                            val mapped = MappedFlow(ticks, 26, controller)
                            flow = MergedFlow(13, mapped)
                        } else {
                            // CallbackFlow runs PollingBlock each time the flow is collected, so
                            // polling begins only when emitAll starts collecting.
                            val updates = kotlinx.coroutines.flow.callbackFlow(PollingBlock(controller, null))
                            val onMain = updates.flowOn(kotlinx.coroutines.Dispatchers.Main)
                            val wrapped = WrappedFlow(onMain, 13)
                            val mapped = MappedFlow(wrapped, 25, controller)
                            // StartedFlow wraps the mapped updates together with StartBlock for
                            // the same controller.
                            flow = StartedFlow(StartBlock(controller, null), mapped)
                        }
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Forwards every value of the refresh source to the collector. Capture is not read
            // here.
            20 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val flow = (outer as RefreshViewModel).source.observe()
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Turns a throwable into a read-error response and emits that single value.
            21 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val error = capture as Throwable
                        // The direct cause is preferred over the error itself. For example, a
                        // wrapper around an IOException yields the IOException, while an error
                        // with no cause is used as is.
                        val cause = error.cause ?: error
                        // Outer must be Unit, because ReadException is built with it as its first
                        // argument.
                        val exception = SourceOfTruth.ReadException(outer as Unit, cause)
                        // The exception is wrapped through qh.l together with qh.p_2.f before
                        // being emitted.
                        val response = qh.l(exception, qh.p_2.f)
                        value = null
                        label = 1
                        if (callSuspend { collector.emit(response) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Forwards every value of the repository's entries flow to the collector. Capture is
            // not read here.
            22 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val flow = (outer as PuzzleRepository).entries
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Emits the session states only for a finished or incomplete game. Any other status
            // yields an empty flow, so the collector completes without receiving values.
            23 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val status = capture as GameStatus
                        val flow: Flow<Any?> =
                            if (status != GameStatus.FINISHED && status != GameStatus.INCOMPLETE) {
                                kotlinx.coroutines.flow.emptyFlow()
                            } else {
                                (outer as GameViewModel).session.states
                            }
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Emits values mapped from the puzzle repository's store when the Boolean in capture
            // is true, and a flow built with null otherwise.
            24 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = value as FlowCollector<Any?>
                        val flow: Flow<Any?>
                        if (capture as Boolean) {
                            val repository = (outer as PuzzleViewModel).repository
                            // The store stream is built from the key qh.d_2.a(Unit, false) and
                            // passed through StoreResponses.unwrap before IndexedMapper 8 maps it
                            // with selector 18.
                            val stream = StoreResponses.unwrap(repository.store.p(qh.d_2.a(Unit, false)))
                            flow = MappedFlow(stream, 18, IndexedMapper(8))
                        } else {
                            flow = MergedFlow(7, null)
                        }
                        label = 1
                        if (callSuspend { collector.emitAll(flow) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                // Runs for index 25 and for any index that invoke mapped to it. It sends the
                // call's current e() value through the pipeline, stores the result as the call's c
                // field, and passes the call to the context.
                val context: Ye.e_2
                val subject: Any?
                val response: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        context = value as Ye.e_2
                        subject = capture
                        // Anything other than a ze.b_2 in capture ends the body with an exception,
                        // and the message names the value and its class.
                        if (subject !is ze.b_2) {
                            throw IllegalStateException(
                                "Error: HttpClientCall expected, but found $subject(${subject!!::class})."
                            )
                        }
                        // Outer must be a ye.b_2, and its h field supplies the pipeline.
                        val pipeline = (outer as ye.b_2).h
                        val currentResponse = subject.e()
                        // Context and subject are saved because the response from the pipeline is
                        // written into the subject and then handed to the context.
                        value = context
                        capture = subject
                        label = 1
                        // The pipeline's b receives Unit and the current response. A suspension
                        // resumes at label 1 with its result.
                        response = callSuspend { pipeline.b(Unit, currentResponse) }
                        if (response === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        subject = capture
                        context = value as Ye.e_2
                        response = result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val call = subject as ze.b_2
                // The pipeline's result must be an Me.c_2. It replaces the call's c before the
                // call is forwarded.
                call.c = response as Me.c_2
                value = null
                capture = null
                label = 2
                // The context receives the updated call, not the bare response. A suspension
                // resumes at label 2, which returns Unit.
                if (callSuspend { context.e(subject) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }
}
