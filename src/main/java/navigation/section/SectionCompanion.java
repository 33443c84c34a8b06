/*
 * Returns the single shared SectionSerializer instance on every call.
 */
package navigation.section;

import kotlinx.serialization.KSerializer;

public final class SectionCompanion {
    public final KSerializer serializer() {
        return SectionSerializer.INSTANCE;
    }
}
