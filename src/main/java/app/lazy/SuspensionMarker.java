/*
 * Exposes the coroutine-suspended sentinel as a shared constant for identity comparison.
 */
package app.lazy;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class SuspensionMarker {
    public static final CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
}
