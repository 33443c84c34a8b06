/*
 * Wraps a HomeUrls and prints the outbound feeds with a fixed side-navigation id and arc id. Only
 * the wrapped HomeUrls differs between instances.
 */
package app.buildinfo;

public final class OutBoundFeedsUrl {
    public final HomeUrls homeUrl;

    public OutBoundFeedsUrl(HomeUrls homeUrl) {
        this.homeUrl = homeUrl;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OutBoundFeedsUrl(homeUrl=");
        builder.append(homeUrl);
        builder.append(", sideNavigationId=");
        builder.append("001_Burgermenue");
        builder.append(", arcId=");
        builder.append("sample-gazette");
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Two fixed constants are folded in after the HomeUrls hash, so the result varies only
        // with homeUrl.
        int hash = homeUrl.hashCode();
        hash = (hash * 31) + 920717923;
        return (hash * 31) + -1667945923;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OutBoundFeedsUrl)) return false;

        OutBoundFeedsUrl o = (OutBoundFeedsUrl) other;
        // HomeUrls does not override equals or hashCode, so this compares by reference. Two
        // instances are equal only when they wrap the same HomeUrls object, and hashCode agrees
        // with that.
        if (!homeUrl.equals(o.homeUrl)) return false;
        return true;
    }
}
