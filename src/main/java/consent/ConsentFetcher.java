/*
 * Declares a getter-shaped method taking an owner object and a KProperty descriptor.
 */
package consent;

import kotlin.reflect.KProperty;

public interface ConsentFetcher {
    Object loadConsent(Object owner, KProperty descriptor);
}
