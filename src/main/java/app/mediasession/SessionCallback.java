package app.mediasession;

import H3.H_2;

import kotlin.collections.MapsKt;

import io.beyondwords.player.MediaSession$SeekToParams;

/**
 * Turns media session callbacks into player events; each event is sent only while the holder still
 * has a session.
 */
public final class SessionCallback extends H_2 {
    public final MediaSessionHolder holder;

    public SessionCallback(MediaSessionHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final void B(long position) {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            // The position arrives in milliseconds and is sent as whole seconds, truncated: 12999
            // becomes 12.
            holder.sendEvent("seekto", Mg.b_2.M(new MediaSession$SeekToParams(position / 1000)));
        }
    }

    /**
     * Skip requests are delegated to the holder without a session check here.
     */
    @Override
    public final void J() {
        MediaSessionHolder.skipToPrevious(this.holder);
    }

    @Override
    public final void M() {
        MediaSessionHolder.skipToNext(this.holder);
    }

    @Override
    public final void g() {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            holder.sendEvent("seekforward", Mg.b_2.M(new SeekForwardParams()));
        }
    }

    @Override
    public final void k() {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            holder.sendEvent("pause", MapsKt.emptyMap());
        }
    }

    @Override
    public final void n() {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            holder.sendEvent("play", MapsKt.emptyMap());
        }
    }

    @Override
    public final void y() {
        MediaSessionHolder holder = this.holder;
        if (holder.session != null) {
            holder.sendEvent("seekbackward", Mg.b_2.M(new PlaybackLogger()));
        }
    }
}
