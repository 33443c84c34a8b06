package app.mediasession;

import M.a0_2;

import kotlinx.coroutines.CoroutineScope;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.n_2;
import android.support.v4.media.session.q_2;

import kotlin.Unit;

import v.G_2;

/**
 * Writes duration, position and playback rate into the media session, keeping any metadata and
 * state already there.
 */
public final class MetadataUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final MediaSessionHolder holder;
    public final float durationSeconds;
    public final float positionSeconds;
    public final float playbackRate;

    public MetadataUpdate(MediaSessionHolder holder, float durationSeconds, float positionSeconds, float playbackRate, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.durationSeconds = durationSeconds;
        this.positionSeconds = positionSeconds;
        this.playbackRate = playbackRate;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        MetadataUpdate metadataUpdate = new MetadataUpdate(this.holder, this.durationSeconds, this.positionSeconds, this.playbackRate, continuation);
        metadataUpdate.scope = value;
        return metadataUpdate;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((MetadataUpdate) create((CoroutineScope) receiver, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        A1.f_2.X(result);
        CoroutineScope receiver = (CoroutineScope) this.scope;
        MediaSessionHolder holder = this.holder;
        n_2 session = holder.session;
        if (session == null) {
            return Unit.INSTANCE;
        }
        PlaybackStateCompat state = null;
        a0_2 controller = (a0_2) session.b;
        MediaMetadataCompat metadata = controller != null ? controller.E() : null;
        // Building from the current metadata preserves its other fields; only the duration is
        // overwritten.
        M2.c_2 metadataBuilder = metadata != null ? new M2.c_2(metadata) : new M2.c_2(20);
        float millisPerSecond = 1000;
        // Seconds become whole milliseconds, truncated: 12.3456 s gives 12345 ms.
        long duration = (long) (this.durationSeconds * millisPerSecond);
        // The duration key must not be registered with a non-long type
        G_2 keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
        if (keyTypes.containsKey("android.media.metadata.DURATION")
                && ((Integer) keyTypes.get("android.media.metadata.DURATION")).intValue() != 0) {
            throw new IllegalArgumentException("The android.media.metadata.DURATION key cannot be used to put a long");
        }
        Bundle bundle = (Bundle) metadataBuilder.a;
        bundle.putLong("android.media.metadata.DURATION", duration);
        if (controller != null) {
            state = controller.F();
        }
        q_2 stateBuilder = state != null ? new q_2(state) : new q_2();
        // The current state code is kept; with no prior state it is 0.
        int stateCode = state != null ? state.mState : 0;
        long position = (long) (this.positionSeconds * millisPerSecond);
        // Pairing the position with elapsedRealtime lets controllers project the current position
        // using playbackRate.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        stateBuilder.b = stateCode;
        stateBuilder.c = position;
        stateBuilder.i = elapsedRealtime;
        stateBuilder.e = this.playbackRate;
        // Metadata is set before state, and listeners are notified only after both are in place.
        session.n(new MediaMetadataCompat(bundle));
        session.o(stateBuilder.a());
        MediaSessionHolder.notifyStateChanged(holder);
        return Unit.INSTANCE;
    }
}
