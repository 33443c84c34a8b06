/*
 * Coroutine step that reads the WebView held in field f of an io.beyondwords.player.a_2 and walks
 * that object's collection c. create copies the player, event and settings into a fresh instance,
 * and invoke runs it at once. With no WebView the step ends quietly; with one, an empty collection
 * also ends quietly, while any element leads to the ClassCastException thrown below.
 */
package app.mediasession;

import kotlinx.coroutines.CoroutineScope;

import android.webkit.WebView;

import kotlin.Unit;

import io.beyondwords.player.PlayerEvent;
import io.beyondwords.player.PlayerSettings;

import java.util.Iterator;

public final class WebEventDispatch extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final io.beyondwords.player.a_2 player;
    public final PlayerEvent event;
    public final PlayerSettings settings;

    public WebEventDispatch(io.beyondwords.player.a_2 player, PlayerEvent event, PlayerSettings settings, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.player = player;
        this.event = event;
        this.settings = settings;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new WebEventDispatch(this.player, this.event, this.settings, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((WebEventDispatch) create((CoroutineScope) receiver, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        io.beyondwords.player.a_2 player = this.player;
        WebView webView = player.f;
        // The WebView check comes first, so when f is null even a non-empty c causes no exception.
        if (webView == null) {
            return Unit.INSTANCE;
        }
        Iterator iterator = player.c.iterator();
        if (iterator.hasNext()) {
            // The listeners' type has no implementation left, so reaching an element fails.
            iterator.next();
            // The exception escapes invokeSuspend and fails the coroutine, so it reaches the
            // scope's exception handling.
            throw new ClassCastException();
        }
        return Unit.INSTANCE;
    }
}
