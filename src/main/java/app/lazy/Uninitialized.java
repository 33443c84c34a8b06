/*
 * A sentinel meaning a lazy value has not been computed yet, always compared by identity.
 */
package app.lazy;

public final class Uninitialized {
    public static final Uninitialized UNINITIALIZED = new Uninitialized();
}
