/*
 * Companion that returns the EntrySerializer singleton, so callers get the serializer without
 * naming it.
 */
package de.dorvonor.oneplatform.features.navigation.model;

import kotlinx.serialization.KSerializer;

public final class EntryCompanion {
    public final KSerializer serializer() {
        return de.dorvonor.oneplatform.features.navigation.model.EntrySerializer.INSTANCE;
    }
}
