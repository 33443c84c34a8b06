/*
 * Value type carrying two subscription flags, with equality, hashing and text form all derived
 * from both fields.
 */
package app.digital.onboarding;

public final class DigitalPurchaseState extends BaseSubscriptionState {
    public final boolean hasPlusAbo;
    public final boolean hasDigitalAbo;

    public DigitalPurchaseState(boolean hasPlusAbo, boolean hasDigitalAbo) {
        this.hasPlusAbo = hasPlusAbo;
        this.hasDigitalAbo = hasDigitalAbo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DigitalPurchaseState)) {
            return false;
        }
        DigitalPurchaseState digitalPurchaseState = (DigitalPurchaseState) obj;
        if (this.hasPlusAbo != digitalPurchaseState.hasPlusAbo) {
            return false;
        }
        return this.hasDigitalAbo == digitalPurchaseState.hasDigitalAbo;
    }

    @Override
    public final int hashCode() {
        // Example: hasPlusAbo true and hasDigitalAbo false give 1231 * 31 + 1237 = 39398; equal
        // flag pairs always give equal hashes, matching equals.
        return Boolean.hashCode(this.hasDigitalAbo) + Boolean.hashCode(this.hasPlusAbo) * 31;
    }

    @Override
    public final String toString() {
        // The text form uses the label ShowDigitalPurchase, not the class name, which matters when
        // searching logs for this type.
        return "ShowDigitalPurchase(hasPlusAbo=" + this.hasPlusAbo + ", hasDigitalAbo=" + this.hasDigitalAbo + ")";
    }
}
