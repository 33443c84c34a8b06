/*
 * Settings event carrying one boolean, with equality, hash and text all based on it.
 */
package ui.settings2;

public final class SetOverrideSystemScaling extends SettingsEvent {
    public final boolean overrideSystemScaling;

    public SetOverrideSystemScaling(boolean z) {
        this.overrideSystemScaling = z;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible events
        // never share a hash.
        return Boolean.hashCode(overrideSystemScaling);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetOverrideSystemScaling)) {
            return false;
        }
        SetOverrideSystemScaling setOverrideSystemScaling = (SetOverrideSystemScaling) obj;
        if (overrideSystemScaling != setOverrideSystemScaling.overrideSystemScaling) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // The printed label is isOverrideSystemScaling rather than the field name, so logs show
        // that form.
        return "SetOverrideSystemScaling(isOverrideSystemScaling=" + overrideSystemScaling + ")";
    }
}
