/*
 * Mutable holder of two flags, two nullable Float values, a counter and an enabled flag, with no
 * logic.
 */
package app.state;

public final class PlayerSettings {
    public boolean repeat;
    public boolean muted;
    public Float current;
    public Float target;
    public int pendingManualFetches;
    public boolean isEnabled;
}
