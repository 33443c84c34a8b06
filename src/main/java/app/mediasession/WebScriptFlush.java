/*
 * Runs the script strings queued in the player's list d in the player's WebView, in queue order,
 * and then empties the queue, as one coroutine step. Before running them it sets the player's flag
 * e to true. If field f holds no WebView, nothing changes and the queue keeps its scripts.
 */
package app.mediasession;

import kotlinx.coroutines.CoroutineScope;

import android.webkit.WebView;

import kotlin.Unit;

import java.util.ArrayList;

public final class WebScriptFlush extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final io.beyondwords.player.a_2 player;

    public WebScriptFlush(io.beyondwords.player.a_2 player, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.player = player;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new WebScriptFlush(this.player, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((WebScriptFlush) create((CoroutineScope) receiver, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        io.beyondwords.player.a_2 player = this.player;
        WebView webView = player.f;
        if (webView == null) {
            return Unit.INSTANCE;
        }
        player.e = true;
        ArrayList pendingScripts = player.d;
        for (String script : (ArrayList<String>) pendingScripts) {
            // The null callback discards each script's result; WebView calls must come from the
            // WebView's own thread, so the scope running this step needs that thread.
            webView.evaluateJavascript(script, null);
        }
        // Clearing after the loop stops any script from running a second time on a later flush.
        pendingScripts.clear();
        return Unit.INSTANCE;
    }
}
