/*
 * Companion that returns the SectionHeaderTextSerializer singleton, so callers get the serializer
 * without naming it directly.
 */
package de.dorvonor.oneplatform.features.navigation.model;

import kotlinx.serialization.KSerializer;

public final class SectionHeaderTextCompanion {
    public final KSerializer serializer() {
        return de.dorvonor.oneplatform.features.navigation.model.SectionHeaderTextSerializer.INSTANCE;
    }
}
