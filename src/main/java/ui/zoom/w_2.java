/*
 * Holds one final B_2 reference given at construction.
 */
package ui.zoom;

public final class w_2 {
    public final B_2 a;

    public w_2(B_2 state) {
        this.a = state;
    }
}
