package app.mediasession;

import Nf.B_2;

import android.graphics.BitmapFactory;

import app.lazy.z_2;

import java.net.URL;

/**
 * Downloads and decodes an image from url, yielding a Bitmap or null.
 */
public final class ArtworkLoader extends mf.i_2 implements uf.e_2 {
    public final String url;

    public ArtworkLoader(String url, kf.c_2 continuation) {
        super(2, continuation);
        this.url = url;
    }

    @Override
    public final kf.c_2 create(Object value, kf.c_2 continuation) {
        return new ArtworkLoader(this.url, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((ArtworkLoader) create((B_2) receiver, (kf.c_2) continuation)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lf.a_2 suspended = lf.a_2.COROUTINE_SUSPENDED;
        A1.f_2.X(result);
        // A malformed URL, network error or undecodable data all give null rather than failing the
        // coroutine.
        try {
            return BitmapFactory.decodeStream(new URL(this.url).openStream());
        } catch (Exception unused) {
            return null;
        }
    }
}
