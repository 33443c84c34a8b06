package ui.zoom;

/**
 * Single-method interface taking a packed long value and a direction.
 */
public interface H_2 {
    t0.h_2 a(long packedValue, i1.k_2 direction);
}
