/*
 * Predicate that combines a list of ValuePredicates with AND and stops at the first rejection.
 */
package format;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConjunctionPredicate implements ValuePredicate {
    public final ArrayList tests;

    /**
     * Every element must be a ValuePredicate; the list is stored as given, without a copy.
     */
    public ConjunctionPredicate(ArrayList arrayList) {
        this.tests = arrayList;
    }

    // Accepts the value only when every nested predicate accepts it.
    @Override
    public final boolean test(Object code) {
        ArrayList arrayList = this.tests;
        // An empty list accepts every input, so test returns true for any value.
        if (arrayList.isEmpty()) {
            return true;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (!((ValuePredicate) it.next()).test(code)) {
                return false;
            }
        }
        return true;
    }

}
