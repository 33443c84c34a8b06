/*
 * Immutable pair of packed long offsets, a base and a user offset. Method a applies a transform to
 * their combined value while keeping baseOffset fixed, and equality goes through t0.f_2.d.
 */
package ui.zoom;

public final class ContentOffset {
    public final long baseOffset;
    public final long userOffset;

    public ContentOffset(long baseOffset, long userOffset) {
        this.baseOffset = baseOffset;
        this.userOffset = userOffset;
    }

    public final ContentOffset a(kotlin.jvm.functions.Function1 transform) {
        long userOffset = this.userOffset;
        long baseOffset = this.baseOffset;
        long combined = t0.f_2.j(baseOffset, userOffset);
        // The transform receives t0.f_2.j(base, user), and field a of its result is mapped back
        // through t0.f_2.i with baseOffset, so only userOffset changes.
        long updatedUserOffset = t0.f_2.i(((t0.f_2) transform.invoke(new t0.f_2(combined))).a, baseOffset);
        return new ContentOffset(baseOffset, updatedUserOffset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentOffset)) {
            return false;
        }
        ContentOffset contentOffset = (ContentOffset) obj;
        return t0.f_2.d(this.baseOffset, contentOffset.baseOffset) && t0.f_2.d(this.userOffset, contentOffset.userOffset);
    }

    @Override
    public final int hashCode() {
        // Example: a base of 0L and a user offset of 0L hash to 0 + 0 * 31 = 0.
        return Long.hashCode(this.userOffset) + Long.hashCode(this.baseOffset) * 31;
    }

    @Override
    public final String toString() {
        return A0.G_2.j("ContentOffset(baseOffset=", t0.f_2.l(this.baseOffset), ", userOffset=",
                M.H_2.n("UserOffset(value=", t0.f_2.l(this.userOffset), ")"), ")");
    }
}
