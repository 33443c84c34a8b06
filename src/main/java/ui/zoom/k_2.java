/*
 * Interface whose constant a points at the f_2 singleton and is visible to implementers such as
 * Zoom.
 */
package ui.zoom;

public interface k_2 {
    f_2 a = f_2.a;
}
