/*
 * Predicate singleton, shared through INSTANCE, that accepts every value, including null.
 */
package format;

public final class TruePredicate implements ValuePredicate {
    public static final TruePredicate INSTANCE = new TruePredicate();

    @Override
    public final boolean test(Object code) {
        return true;
    }

}
