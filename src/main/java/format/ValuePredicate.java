/*
 * Single-method contract that tells whether a given value is accepted.
 */
package format;

public interface ValuePredicate {
    boolean test(Object code);
}
