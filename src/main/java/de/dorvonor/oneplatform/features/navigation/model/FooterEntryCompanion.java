/*
 * Companion that returns the FooterEntrySerializer singleton, so callers get the serializer
 * without naming it.
 */
package de.dorvonor.oneplatform.features.navigation.model;

import kotlinx.serialization.KSerializer;

public final class FooterEntryCompanion {
    public final KSerializer serializer() {
        return de.dorvonor.oneplatform.features.navigation.model.FooterEntrySerializer.INSTANCE;
    }
}
