/*
 * A lazy value whose initializer may run on several racing threads, but only the first result
 * stored by compare-and-set is kept. Every caller then gets that stored value.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazy implements LazyValue, Serializable {
    /**
     * The updater finds field b by name, so renaming b breaks this class when it is initialized.
     */
    public static final AtomicReferenceFieldUpdater<SynchronizedLazy, Object> valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "b");
    public volatile Function0 initializer;
    // Holds the value; looked up by name through valueUpdater
    public volatile Object b = Uninitialized.UNINITIALIZED;

    @Override
    public final Object getValue() {
        Object obj = this.b;
        Uninitialized uninitialized = Uninitialized.UNINITIALIZED;

        if (obj != uninitialized)
            return obj;
        Function0 function0 = initializer;
        if (function0 != null) {
            Object initialValue = function0.invoke();
            // The loop retries only while the slot is still uninitialized; once another thread's
            // value is stored, the loop ends and that value is returned from b.
            do {
                if (valueUpdater.compareAndSet(this, uninitialized, initialValue)) {
                    // Clearing the initializer releases it after the value is stored. A later
                    // thread that reads null skips straight to b, which is already set by then.
                    initializer = null;
                    return initialValue;
                }
            } while (valueUpdater.get(this) == uninitialized);
        }
        return b;
    }

    @Override
    public final boolean isInitialized() {
        return b != Uninitialized.UNINITIALIZED;
    }

    @Override
    public final String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
