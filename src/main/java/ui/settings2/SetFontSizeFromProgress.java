/*
 * Settings event carrying a progress float, with equality, hash and text all based on that value.
 */
package ui.settings2;

public final class SetFontSizeFromProgress extends SettingsEvent {
    public final float progress;

    public SetFontSizeFromProgress(float f) {
        this.progress = f;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(progress);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetFontSizeFromProgress)) {
            return false;
        }
        SetFontSizeFromProgress setFontSizeFromProgress = (SetFontSizeFromProgress) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, which matches
        // Float.hashCode, so equal events always hash alike.
        if (Float.compare(progress, setFontSizeFromProgress.progress) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "SetFontSizeFromProgress(progress=" + progress + ")";
    }
}
