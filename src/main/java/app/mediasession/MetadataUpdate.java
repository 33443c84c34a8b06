/*
 * Pushes a new duration, playback position and playback rate into the media session held by
 * MediaSessionHolder, as one coroutine step. create copies the three values into a fresh instance
 * and records the scope, and invoke runs it at once. The step reads the session's current metadata
 * and playback state through its controller, replaces only the duration and the position timing,
 * writes both back and then calls MediaSessionHolder.notifyStateChanged. When the holder has no
 * session, nothing changes.
 */
package app.mediasession;

import android.support.v4.media.session.MediaControllerCompat;

import kotlinx.coroutines.CoroutineScope;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat.Builder;

import kotlin.Unit;


public final class MetadataUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set by create to the coroutine scope the step runs in.
     */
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
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope receiver = (CoroutineScope) this.scope;
        MediaSessionHolder holder = this.holder;
        MediaSessionCompat session = holder.session;
        if (session == null) {
            return Unit.INSTANCE;
        }
        PlaybackStateCompat state = null;
        MediaControllerCompat controller = session.getController();
        MediaMetadataCompat metadata = controller != null ? controller.getMetadata() : null;
        // Copying the current metadata keeps every other key already set on the session; only the
        // duration key is replaced below.
        MediaMetadataCompat.Builder metadataBuilder = metadata != null ? new MediaMetadataCompat.Builder(metadata) : new MediaMetadataCompat.Builder();
        float millisPerSecond = 1000;
        // Seconds become milliseconds and the cast truncates: 90.5 s gives 90500 ms, and 2.0004 s
        // gives 2000 ms.
        long duration = (long) (this.durationSeconds * millisPerSecond);
        // putLong checks that the duration key is registered as a long
        metadataBuilder.putLong("android.media.metadata.DURATION", duration);
        if (controller != null) {
            state = controller.getPlaybackState();
        }
        Builder stateBuilder = state != null ? new Builder(state) : new Builder();
        // Without a prior state the code 0 is used, which is PlaybackStateCompat.STATE_NONE, while
        // an existing state keeps its playing or paused code.
        int stateCode = state != null ? state.getState() : 0;
        long position = (long) (this.positionSeconds * millisPerSecond);
        // Stamping the position with elapsedRealtime lets controllers extrapolate the current
        // position from it at playbackRate; a rate of 0 holds the position still.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        stateBuilder.setState(stateCode, position, this.playbackRate, elapsedRealtime);
        session.setMetadata(metadataBuilder.build());
        session.setPlaybackState(stateBuilder.build());
        MediaSessionHolder.notifyStateChanged(holder);
        return Unit.INSTANCE;
    }
}
