/*
 * Downloads the resource at a URL and decodes it into a Bitmap as one coroutine step. create binds
 * a fresh copy holding the same URL to a continuation, and invoke runs that copy's invokeSuspend
 * at once, which blocks on the network.
 */
package app.mediasession;

import kotlinx.coroutines.CoroutineScope;

import android.graphics.BitmapFactory;

import kotlin.Unit;

import java.io.InputStream;
import java.net.URL;

public final class ArtworkLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String url;

    public ArtworkLoader(String url, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ArtworkLoader(this.url, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((ArtworkLoader) create((CoroutineScope) receiver, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Malformed URLs and I/O errors both end in null; decodeStream also returns null for bytes
        // that are not an image, and the stream is closed on every path.
        try (InputStream in = new URL(this.url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception unused) {
            return null;
        }
    }
}
