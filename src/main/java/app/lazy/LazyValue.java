/*
 * A contract for a value computed on demand that can report whether it has been computed.
 */
package app.lazy;

public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
