/*
 * Turns a list of action names into the PlaybackStateCompat action bitmask and stores it in the
 * held media session, as one coroutine step. create copies the holder and the list into a fresh
 * instance and records the scope, and invoke runs it at once. The existing playback state is
 * copied so that only its actions change, and then MediaSessionHolder.notifyStateChanged is
 * called. A holder without a session leaves everything as it was.
 */
package app.mediasession;

import android.support.v4.media.session.MediaControllerCompat;

import kotlinx.coroutines.CoroutineScope;

import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat.Builder;

import kotlin.Unit;

import java.util.List;

public final class PlaybackActionsUpdate extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final MediaSessionHolder holder;
    /**
     * Action names as strings; several, such as seekto and pause, are the same names that
     * SessionCallback sends back as events.
     */
    public final List actions;

    public PlaybackActionsUpdate(MediaSessionHolder holder, List actions, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.actions = actions;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        PlaybackActionsUpdate playbackActionsUpdate = new PlaybackActionsUpdate(this.holder, this.actions, continuation);
        playbackActionsUpdate.scope = value;
        return playbackActionsUpdate;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((PlaybackActionsUpdate) create((CoroutineScope) receiver, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
        MediaControllerCompat controller = session.getController();
        PlaybackStateCompat state = controller != null ? controller.getPlaybackState() : null;
        Builder stateBuilder = state != null ? new Builder(state) : new Builder();
        // Flags are ORed, so duplicates are harmless and an empty list clears every advertised
        // action: for play, pause and seekforward the mask is 4 | 2 | 32 | 64 = 102 on API 33, and
        // 4 | 2 | 64 = 70 on older APIs.
        long actionFlags = 0L;
        for (String action : (List<String>) this.actions) {
            // The defaults are ACTION_SKIP_TO_PREVIOUS (16) and ACTION_SKIP_TO_NEXT (32); cases
            // that leave flag untouched, like previoustrack, rely on the first.
            long flag = 16L;
            long skipFlag = 32L;
            switch (action) {
                case "seekto":
                    flag = 256L;
                    break;
                case "previoustrack":
                    break;
                case "play":
                    flag = 4L;
                    break;
                case "seekforward":
                    // On API 33 and later, fast forward also advertises skip to next
                    if (Build.VERSION.SDK_INT < 33) {
                        skipFlag = 0L;
                    }
                    // 0x40 is ACTION_FAST_FORWARD (64).
                    flag = skipFlag | 0x40L;
                    break;
                case "pause":
                    flag = 2L;
                    break;
                case "seekbackward":
                    // On API 33 and later, rewind also advertises skip to previous
                    if (Build.VERSION.SDK_INT < 33) {
                        flag = 0L;
                    }
                    // On API 33 and later flag still holds 16 here, so the result is 24; older
                    // APIs get ACTION_REWIND alone, 8.
                    flag |= 8L;
                    break;
                case "nexttrack":
                    flag = 32L;
                    break;
                default:
                    // Unknown names add nothing rather than failing.
                    flag = 0L;
                    break;
            }
            actionFlags |= flag;
        }
        stateBuilder.setActions(actionFlags);
        session.setPlaybackState(stateBuilder.build());
        MediaSessionHolder.notifyStateChanged(holder);
        return Unit.INSTANCE;
    }
}
