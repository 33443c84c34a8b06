/*
 * Companion that returns the ButtonSerializer singleton, so callers get the serializer without
 * naming it.
 */
package de.dorvonor.oneplatform.features.navigation.model;

import kotlinx.serialization.KSerializer;

public final class ButtonCompanion {
    public final KSerializer serializer() {
        return de.dorvonor.oneplatform.features.navigation.model.ButtonSerializer.INSTANCE;
    }
}
