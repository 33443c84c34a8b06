/*
 * Companion that returns the SubEntrySerializer singleton, so callers get the serializer without
 * naming it.
 */
package de.dorvonor.oneplatform.features.navigation.model;

import kotlinx.serialization.KSerializer;

public final class SubEntryCompanion {
    public final KSerializer serializer() {
        return de.dorvonor.oneplatform.features.navigation.model.SubEntrySerializer.INSTANCE;
    }
}
