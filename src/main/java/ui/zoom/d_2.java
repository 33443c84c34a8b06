/*
 * Single-method interface turning an e_2 event into a GestureState; q_2 implements it.
 */
package ui.zoom;

public interface d_2 {
    GestureState a(e_2 event);
}
