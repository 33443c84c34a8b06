/*
 * Reads Type's serializer from the Lazy in Type.cachedSerializer, so it is built on first request
 * and reused afterwards.
 */
package navigation.section;

import de.dorvonor.oneplatform.features.navigation.data.remote.Type;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class TypeCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) Type.cachedSerializer).getValue();
    }
}
