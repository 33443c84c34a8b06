/*
 * An Error subclass that only passes its message up to Error.
 */
package app.lazy;

public final class UninitializedLazyError extends Error {
    public UninitializedLazyError(String message) {
        super(message);
    }
}
