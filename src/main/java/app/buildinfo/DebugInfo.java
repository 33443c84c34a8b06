/*
 * Debug details with no fields. Every instance equals every other, hashes to the same constant and
 * prints the same fixed text, which reports debugging as off along with a commit hash.
 */
package app.buildinfo;

public final class DebugInfo {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DebugInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(false) * 31 - 157609437;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DebugInfo(enabled=");
        sb.append(false);
        sb.append(", commitHash=");
        sb.append("c1094a41484800eda5087b1a921c47183e3341dd");
        sb.append(")");
        return sb.toString();
    }
}
