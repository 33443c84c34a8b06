/*
 * Returns the KSerializer held lazily in Type.cachedSerializer, created on the first call and
 * reused afterwards.
 */
package app.model.serializers;

import de.dorvonor.oneplatform.data.remote.podcast.model.Type;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class TypeSerializerHolder {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) Type.cachedSerializer).getValue();
    }
}
