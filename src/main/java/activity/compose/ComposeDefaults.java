package activity.compose;

import runtime.LocalHolder;
import runtime.Marker;

/**
 * Shared default for a composition local.
 */
public abstract class ComposeDefaults {
    public static final LocalHolder defaultValue;

    static {
        NullSupplier supplier = NullSupplier.instance;
        Marker policy = Marker.DEFAULT;
        defaultValue = new LocalHolder(policy, supplier);
    }
}
