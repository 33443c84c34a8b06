/*
 * Holds a shared singleton a and a float constant b set to 50.
 */
package ui.zoom;

public final class f_2 {
    public static final f_2 a = new f_2();
    public static final float b;

    static {
        b = 50;
    }
}
