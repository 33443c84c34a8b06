/*
 * Two-argument suspend lambda over a captured ByteReadChannel. It answers true when its first
 * argument is non-null or the channel is closed for reading, and false only when the argument is
 * null and the channel is still open. It never suspends and returns the boolean directly.
 */
package app.net.body;

import io.ktor.utils.io.ByteReadChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChannelNotEmptyPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final ByteReadChannel channel;

    public ChannelNotEmptyPredicate(ByteReadChannel channel, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call gets a fresh instance, so the stored value is never shared between calls.
        ChannelNotEmptyPredicate predicate = new ChannelNotEmptyPredicate(channel, completion);
        predicate.value = value;
        return predicate;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // The second argument must be the caller's Continuation, which becomes this run's
        // completion.
        return ((ChannelNotEmptyPredicate) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        // A non-null value short-circuits, so channel.isClosedForRead() is only consulted when the value is
        // null.
        return this.value != null || channel.isClosedForRead();
    }
}
