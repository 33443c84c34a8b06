package app.mediasession;

import M.H_2;

import Nf.B_2;

import android.webkit.WebView;

import app.lazy.z_2;

import io.beyondwords.player.PlayerEvent;
import io.beyondwords.player.PlayerSettings;

import java.util.Iterator;

/**
 * Coroutine body that acts only once the player's WebView exists.
 */
public final class WebEventDispatch extends mf.i_2 implements uf.e_2 {
    public final io.beyondwords.player.a_2 player;
    public final PlayerEvent event;
    public final PlayerSettings settings;

    public WebEventDispatch(io.beyondwords.player.a_2 player, PlayerEvent event, PlayerSettings settings, kf.c_2 continuation) {
        super(2, continuation);
        this.player = player;
        this.event = event;
        this.settings = settings;
    }

    @Override
    public final kf.c_2 create(Object value, kf.c_2 continuation) {
        return new WebEventDispatch(this.player, this.event, this.settings, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((WebEventDispatch) create((B_2) receiver, (kf.c_2) continuation)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lf.a_2 suspended = lf.a_2.COROUTINE_SUSPENDED;
        A1.f_2.X(result);
        io.beyondwords.player.a_2 player = this.player;
        WebView webView = player.f;
        // Before the WebView is attached, this returns without touching player.c.
        if (webView == null) {
            return z_2.a;
        }
        Iterator iterator = player.c.iterator();
        if (iterator.hasNext()) {
            throw H_2.f(iterator);
        }
        return z_2.a;
    }
}
