/*
 * Single-method interface mapping a packed long and a LayoutDirection to a Rect.
 */
package ui.zoom;

public interface H_2 {
    androidx.compose.ui.geometry.Rect a(long packedValue, androidx.compose.ui.unit.LayoutDirection direction);
}
