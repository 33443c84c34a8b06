/*
 * Shared scratch quads of eight floats each, a lazily created default value, and a helper that
 * fills a quad with four integer corner points.
 */
package app.coroutine;

import app.lambdas.ObjectSupplier;

import kotlin.LazyKt;

import kotlin.LazyThreadSafetyMode;

public abstract class QuadUtils {
    public static final float[] srcQuad;
    public static final float[] dstQuad;
    public static final Object lazyDefault;
    static {
        srcQuad = new float[8];
        dstQuad = new float[8];
        // LazyThreadSafetyMode.NONE means the first access that creates the value is not
        // synchronized.
        lazyDefault = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ObjectSupplier(13));
    }
    // Stores four corner points as x/y pairs
    public static final void setQuad(float[] quad, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3) {
        // Each int widens to float; the array needs at least eight slots, or the first
        // out-of-range write throws ArrayIndexOutOfBoundsException.
        quad[0] = x0;
        quad[1] = y0;
        quad[2] = x1;
        quad[3] = y1;
        quad[4] = x2;
        quad[5] = y2;
        quad[6] = x3;
        quad[7] = y3;
    }
}
