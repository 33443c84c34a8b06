/*
 * Default-argument helper that resolves masked arguments for B_2.m.
 */
package ui.zoom;

public interface O_2 {
    // Applies the Kotlin default-argument mask before delegating
    static Object a(O_2 target, float factor, long offset, y.n_2 spec, kotlin.coroutines.jvm.internal.SuspendLambda continuation, int defaults) {
        // Bit 2 replaces offset with a fixed constant and bit 4 replaces spec; e.g. defaults 6
        // replaces both and 0 replaces neither.
        long resolvedOffset = (defaults & 2) != 0 ? 9205357640488583168L : offset;
        y.n_2 resolvedSpec = (defaults & 4) != 0 ? y.e_2.r(400.0f, null, 5) : spec;
        return ((B_2) target).m(factor, resolvedOffset, resolvedSpec, continuation);
    }
}
