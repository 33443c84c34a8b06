/*
 * Describes one build: only debugInfo and semVersion vary between instances. The application id,
 * version name and code, feature flags and identifiers are literals written straight into toString
 * and hashCode, so they are the same for every instance. equals and hashCode agree because both
 * vary only with the two fields. Changing a literal in toString changes the printed text but not
 * equality.
 */
package app.buildinfo;

import de.dorvonor.oneplatform.util.SemVersion;

import util.HashMixer;

import util.HashCombiner;

public final class BuildInfo {
    public final DebugInfo debugInfo;
    public final SemVersion semVersion;

    public BuildInfo(DebugInfo debugInfo, SemVersion semVersion) {
        this.debugInfo = debugInfo;
        this.semVersion = semVersion;
    }

    /** Whether this build has the regional features (its hasRegions flag, on in this build). */
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String toString() {
        // Every value except debugInfo and semVersion is a fixed literal, so editing one here
        // affects only the text and nothing that compares builds.
        StringBuilder sb = new StringBuilder();
        sb.append("BuildInfo(debugInfo=");
        sb.append(debugInfo);
        sb.append(", applicationId=");
        sb.append("com.example.newsreader");
        sb.append(", versionName=");
        sb.append("3.2.27");
        sb.append(", versionCode=");
        sb.append(2096530227);
        sb.append(", semVersion=");
        sb.append(semVersion);
        sb.append(", hasRegions=");
        sb.append(true);
        sb.append(", hasOnboarding=");
        sb.append(true);
        sb.append(", hasLogin=");
        sb.append(true);
        sb.append(", hasPianoConnection=");
        sb.append(true);
        sb.append(", canPurchasePurOnly=");
        sb.append(false);
        sb.append(", arcId=");
        sb.append("sample-gazette");
        sb.append(", epaperNativeDefault=");
        sb.append(false);
        sb.append(", epaperNewsappName=");
        sb.append("NEWSAPP-SG");
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        int hash = debugInfo.hashCode();
        // Only hash varies here; the other operands are fixed constants. The result therefore
        // depends on debugInfo alone.
        int combinedWithDebugInfo = HashCombiner.combine(2096530227, ((hash * 31 + 817198485) * 31 + 1504104028) * 31, 31);
        int hash2 = semVersion.hashCode();
        // Four mix calls run in sequence, each with 31 and true, and each feeds its result into
        // the next. Reordering or dropping one changes every hash value.
        int combinedWithBooleans = HashMixer.mix((hash2 + combinedWithDebugInfo) * 31, 31, true);
        combinedWithBooleans = HashMixer.mix(combinedWithBooleans, 31, true);
        combinedWithBooleans = HashMixer.mix(combinedWithBooleans, 31, true);
        combinedWithBooleans = HashMixer.mix(combinedWithBooleans, 31, true);
        combinedWithBooleans = ((Boolean.hashCode(false) + combinedWithBooleans) * 31 - 1667945923) * 31;
        return (Boolean.hashCode(false) + combinedWithBooleans) * 31 + 1282752865;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof BuildInfo)) return false;

        BuildInfo o = (BuildInfo) other;
        // Both fields are dereferenced with no null check. A null debugInfo or semVersion throws
        // NullPointerException here and in hashCode.
        if (!debugInfo.equals(o.debugInfo)) return false;
        if (!semVersion.equals(o.semVersion)) return false;
        return true;
    }

}
