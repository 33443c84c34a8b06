/*
 * Holds two boolean flags a and b that may not both be true, so new c_2(true, true) throws
 * IllegalArgumentException. The shared c is an a_2 with both flags false.
 */
package sf;

public class c_2 {
    public static final a_2 c;
    public final boolean a;
    public final boolean b;

    static {
        c = new a_2(false, false);
        new c_2(true, false);
        new c_2(false, true);
    }

    public c_2(boolean first, boolean second) {
        this.a = first;
        this.b = second;
        // The two options are mutually exclusive
        if (first && second) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }
}
