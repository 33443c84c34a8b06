/*
 * Holds one composition local made with compositionLocalOf. Its default value comes from
 * NullSupplier.INSTANCE, and it compares new values by structural equality, so providing an equal
 * value does not count as a change.
 */
package activity.compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public abstract class ComposeDefaults {
    public static final ProvidableCompositionLocal defaultValue;

    static {
        NullSupplier supplier = NullSupplier.INSTANCE;
        SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
        defaultValue = CompositionLocalKt.compositionLocalOf(policy, supplier);
    }
}
