/*
 * Holds nine color values as an immutable value object, which PreviewTheme fills from color
 * resources in constructor order. equals, hashCode and toString all cover the same nine fields in
 * declaration order. Each field comparison and each field's text goes through graphics.bridge.u_2
 * rather than plain long operations, while the hash uses Long.hashCode together with qh.a_2.d. No
 * method changes state, so one instance can be shared freely between callers.
 */
package app.compose.layout;

import com.google.android.gms.internal.measurement.H0_2;

import graphics.bridge.u_2;

public final class OnePlatformColors {
    public final long textColor;
    public final long secondaryTextColor;
    public final long lightBackground;
    public final long windowBackground;
    public final long sectionBackground;
    public final long settingsBackground;
    public final long toolbarBackground;
    public final long verticalDividerBackground;
    public final long divider;

    public OnePlatformColors(long textColor, long secondaryTextColor, long lightBackground, long windowBackground, long sectionBackground, long settingsBackground, long toolbarBackground, long verticalDividerBackground, long divider) {
        this.textColor = textColor;
        this.secondaryTextColor = secondaryTextColor;
        this.lightBackground = lightBackground;
        this.windowBackground = windowBackground;
        this.sectionBackground = sectionBackground;
        this.settingsBackground = settingsBackground;
        this.toolbarBackground = toolbarBackground;
        this.verticalDividerBackground = verticalDividerBackground;
        this.divider = divider;
    }

    /**
     * Returns true at once for the same instance and false for null or any other type. Otherwise
     * it checks the fields in declaration order with u_2.c and stops at the first one for which
     * u_2.c returns false, so later fields are never read in that case.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OnePlatformColors)) {
            return false;
        } else {
            OnePlatformColors that = (OnePlatformColors)other;
            if (!u_2.c(this.textColor, that.textColor)) {
                return false;
            } else if (!u_2.c(this.secondaryTextColor, that.secondaryTextColor)) {
                return false;
            } else if (!u_2.c(this.lightBackground, that.lightBackground)) {
                return false;
            } else if (!u_2.c(this.windowBackground, that.windowBackground)) {
                return false;
            } else if (!u_2.c(this.sectionBackground, that.sectionBackground)) {
                return false;
            } else if (!u_2.c(this.settingsBackground, that.settingsBackground)) {
                return false;
            } else if (!u_2.c(this.toolbarBackground, that.toolbarBackground)) {
                return false;
            } else if (!u_2.c(this.verticalDividerBackground, that.verticalDividerBackground)) {
                return false;
            } else {
                return u_2.c(this.divider, that.divider);
            }
        }
    }

    /**
     * Seeds the hash with Long.hashCode(textColor) times 31. Each following field, from
     * secondaryTextColor to verticalDividerBackground, is fed through qh.a_2.d with the multiplier
     * 31. Long.hashCode(divider) is added directly to the result of the last qh.a_2.d call.
     */
    public int hashCode() {
        int colorConstant = u_2.k;
        return qh.a_2.d(qh.a_2.d(qh.a_2.d(qh.a_2.d(qh.a_2.d(qh.a_2.d(qh.a_2.d(Long.hashCode(this.textColor) * 31, 31, this.secondaryTextColor), 31, this.lightBackground), 31, this.windowBackground), 31, this.sectionBackground), 31, this.settingsBackground), 31, this.toolbarBackground), 31, this.verticalDividerBackground) + Long.hashCode(this.divider);
    }

    /**
     * Formats every field with u_2.i first, then assembles the text with qh.a_2.k, three H0_2.A
     * calls and a final H0_2.n. The result has the form OnePlatformColors(textColor=...,
     * secondaryTextColor=..., ..., divider=...), with the labels in declaration order.
     */
    public String toString() {
        String textColorText = u_2.i(this.textColor);
        String secondaryTextColorText = u_2.i(this.secondaryTextColor);
        String lightBackgroundText = u_2.i(this.lightBackground);
        String windowBackgroundText = u_2.i(this.windowBackground);
        String sectionBackgroundText = u_2.i(this.sectionBackground);
        String settingsBackgroundText = u_2.i(this.settingsBackground);
        String toolbarBackgroundText = u_2.i(this.toolbarBackground);
        String verticalDividerBackgroundText = u_2.i(this.verticalDividerBackground);
        String dividerText = u_2.i(this.divider);
        StringBuilder builder = qh.a_2.k("OnePlatformColors(textColor=", textColorText, ", secondaryTextColor=", secondaryTextColorText, ", lightBackground=");
        H0_2.A(builder, lightBackgroundText, ", windowBackground=", windowBackgroundText, ", sectionBackground=");
        H0_2.A(builder, sectionBackgroundText, ", settingsBackground=", settingsBackgroundText, ", toolbarBackground=");
        H0_2.A(builder, toolbarBackgroundText, ", verticalDividerBackground=", verticalDividerBackgroundText, ", divider=");
        return H0_2.n(builder, dividerText, ")");
    }
}
