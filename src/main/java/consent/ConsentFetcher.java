package consent;

import Bf.k_2;

/**
 * Implementations return the value for owner that descriptor identifies.
 */
public interface ConsentFetcher {
    Object loadConsent(Object owner, k_2 descriptor);
}
