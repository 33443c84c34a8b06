/*
 * Translates media-session button and controller callbacks into named events for
 * MediaSessionHolder.sendEvent, using the same names that PlaybackActionsUpdate maps to action
 * flags. Play, pause, seek, fast forward and rewind are sent only while the holder has a session;
 * skipping to the previous or next track goes to static MediaSessionHolder methods without that
 * check here.
 */
package app.mediasession;

import android.support.v4.media.session.MediaSessionCompat;

import kotlin.collections.MapsKt;

import io.beyondwords.player.MediaSession;

public final class SessionCallback extends MediaSessionCompat.Callback {
    public final MediaSessionHolder holder;

    public SessionCallback(MediaSessionHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onSeekTo(long position) {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            // The session reports milliseconds and the event takes seconds; integer division
            // truncates, so 12999 ms becomes 12.
            holder.sendEvent("seekto", MediaSessionHolder.toParams(new MediaSession.SeekToParams(position / 1000)));
        }
    }

    @Override
    public final void onSkipToPrevious() {
        MediaSessionHolder.skipToPrevious(this.holder);
    }

    @Override
    public final void onSkipToNext() {
        MediaSessionHolder.skipToNext(this.holder);
    }

    @Override
    public final void onFastForward() {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            // SeekForwardParams and SeekBackwardParams are built with no arguments, so nothing
            // about the requested step size comes from the callback.
            holder.sendEvent("seekforward", MediaSessionHolder.toParams(new SeekForwardParams()));
        }
    }

    @Override
    public final void onPause() {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            holder.sendEvent("pause", MapsKt.emptyMap());
        }
    }

    @Override
    public final void onPlay() {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            holder.sendEvent("play", MapsKt.emptyMap());
        }
    }

    @Override
    public final void onRewind() {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            holder.sendEvent("seekbackward", MediaSessionHolder.toParams(new SeekBackwardParams()));
        }
    }
}
