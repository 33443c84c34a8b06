/*
 * Serializable model that holds one granted flag; its equality, hash and text form all depend on
 * that flag alone.
 */
package de.dorvonor.oneplatform.data.remote.piano.models;

import app.piano.serializers.AccessCompanion;
import app.piano.serializers.AccessSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class Access {

    public static final AccessCompanion Companion = new AccessCompanion();
    public final boolean granted;

    /**
     * The int is a presence mask in which bit 0 marks granted as present. For example, i = 1
     * stores z, while i = 0 throws a missing-field exception that names the Access descriptor.
     */
    public Access(int i, boolean z) {
        if (1 == (i & 1)) {
            this.granted = z;
        } else {
            PluginExceptionsKt.throwMissingFieldException(i, 1, AccessSerializer.INSTANCE.getDescriptor());
            // The helper call above throws, and this throw lets the final field go unassigned on
            // this branch.
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Access)) {
            return false;
        }
        return this.granted == ((Access) obj).granted;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.granted);
    }

    @Override
    public final String toString() {
        return "Access(granted=" + this.granted + ")";
    }

}
