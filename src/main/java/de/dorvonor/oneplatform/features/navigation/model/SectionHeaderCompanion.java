/*
 * Companion that returns the SectionHeaderSerializer singleton, so callers get the serializer
 * without naming it.
 */
package de.dorvonor.oneplatform.features.navigation.model;

import kotlinx.serialization.KSerializer;

public final class SectionHeaderCompanion {
    public final KSerializer serializer() {
        return de.dorvonor.oneplatform.features.navigation.model.SectionHeaderSerializer.INSTANCE;
    }
}
