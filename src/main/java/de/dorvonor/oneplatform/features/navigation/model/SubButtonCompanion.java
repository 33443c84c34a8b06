/*
 * Companion that returns the SubButtonSerializer singleton, so callers get the serializer without
 * naming it.
 */
package de.dorvonor.oneplatform.features.navigation.model;

import kotlinx.serialization.KSerializer;

public final class SubButtonCompanion {
    public final KSerializer serializer() {
        return de.dorvonor.oneplatform.features.navigation.model.SubButtonSerializer.INSTANCE;
    }
}
