package app.mediasession;

import Nf.B_2;

import android.webkit.WebView;

import app.lazy.z_2;

import java.util.ArrayList;

/**
 * Runs every queued script in the player's WebView, in queue order, then empties the queue.
 */
public final class WebScriptFlush extends mf.i_2 implements uf.e_2 {
    public final io.beyondwords.player.a_2 player;

    public WebScriptFlush(io.beyondwords.player.a_2 player, kf.c_2 continuation) {
        super(2, continuation);
        this.player = player;
    }

    @Override
    public final kf.c_2 create(Object value, kf.c_2 continuation) {
        return new WebScriptFlush(this.player, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((WebScriptFlush) create((B_2) receiver, (kf.c_2) continuation)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lf.a_2 suspended = lf.a_2.COROUTINE_SUSPENDED;
        A1.f_2.X(result);
        io.beyondwords.player.a_2 player = this.player;
        WebView webView = player.f;
        // Without a WebView the queue is kept intact and player.e stays unchanged.
        if (webView == null) {
            return z_2.a;
        }
        player.e = true;
        ArrayList pendingScripts = player.d;
        for (String script : (ArrayList<String>) pendingScripts) {
            webView.evaluateJavascript(script, null);
        }
        // Clearing afterwards stops a later flush from running the same scripts again; results are
        // discarded through the null callback.
        pendingScripts.clear();
        return z_2.a;
    }
}
