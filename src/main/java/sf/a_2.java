/*
 * Final subclass of c_2 that passes both flags straight to its constructor.
 */
package sf;

public final class a_2 extends c_2 {
    public a_2(boolean first, boolean second) {
        super(first, second);
    }
}
