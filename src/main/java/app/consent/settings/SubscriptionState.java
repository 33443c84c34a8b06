/*
 * Base UI state for subscription screens. Subclasses override getProducts, isFreeTrialAvailable
 * and isLoggedIn, whose defaults here are an empty list and false. The three final has-product
 * checks derive their answers from getProducts. Each check returns true at the first Subscription
 * whose type matches, and false for a null or empty list.
 */
package app.consent.settings;

import app.core4.UiState;
import app.piano.Subscription;
import app.piano.SubscriptionType;
import kotlin.collections.EmptyList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class SubscriptionState implements UiState {
    public List<Subscription> getProducts() {
        return EmptyList.INSTANCE;
    }

    public boolean isFreeTrialAvailable() {
        return false;
    }

    public boolean isLoggedIn() {
        return false;
    }

    public final boolean hasDigitalProduct() {
        // Example: products of types PLUS then DIGITAL make this return true on the second
        // element, while hasNewsletterPlusProduct scans both and returns false.
        List<Subscription> products = getProducts();
        if (products != null) {
            Iterable iterable = (Iterable) products;
            // An empty list returns false without creating an iterator.
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    if (((Subscription) it.next()).getSubscriptionType() == SubscriptionType.DIGITAL) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean hasNewsletterPlusProduct() {
        // Same scan as hasDigitalProduct, matching NEWSLETTER_PLUS instead.
        List<Subscription> products = getProducts();
        if (products != null) {
            Iterable iterable = (Iterable) products;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    if (((Subscription) it.next()).getSubscriptionType() == SubscriptionType.NEWSLETTER_PLUS) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean hasPlusProduct() {
        // Same scan again, matching PLUS. It stops at the first match, so order in the list does
        // not affect the result.
        List<Subscription> products = getProducts();
        if (products != null) {
            Iterable iterable = (Iterable) products;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    if (((Subscription) it.next()).getSubscriptionType() == SubscriptionType.PLUS) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
