/*
 * A singleton unit value returned by the coroutine bodies; its string form is kotlin.Unit.
 */
package app.lazy;

public final class UnitObject {
    public static final UnitObject INSTANCE = new UnitObject();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
