/*
 * Turns a nullable JSON string into EditionDef or RegionDTO values, either one value or a list.
 * The json instance and the constructor's index decide which serializer is used, and each call
 * runs the branch for that index on the string it receives.
 */
package app.epaper.data;

import app.onboarding.util.OnboardingUtils;
import de.dorvonor.oneplatform.features.epaper.model.EditionDef;
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO;

/** Decodes a JSON string with the serializer chosen by {@link #index}; null input yields null. */
public final class DecodeFunction implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction; invoke switches on it on every call, so one instance always produces
     * the same shape.
     */
    public final int index;
    /**
     * Used by every branch: each copies it into a local and passes that local the string and a
     * serializer through its b method.
     */
    public final pg.d_2 json;

    public DecodeFunction(pg.d_2 json, int index) {
        this.index = index;
        this.json = json;
    }

    @Override
    public final Object invoke(Object value) {
        // 0 and 1 decode with EditionDef, and 2 with RegionDTO. Every other index, including
        // negative ones, takes the RegionDTO branch wrapped in ArrayListSerializer, as 0 does.
        switch (index) {
            case 0:
            // A value that is not a String fails this cast with ClassCastException; null passes
            // the cast, and the check below then returns null without calling json.
            String editionsJson = (String)value;
            Object editions = null;
            if (editionsJson != null) {
                pg.d_2 json = this.json;
                editions = json.b(editionsJson,
                        OnboardingUtils.toNonNullSerializer(new kotlinx.serialization.internal.ArrayListSerializer(EditionDef.Companion.serializer())));
            }
            return editions;
            // Produces a single EditionDef rather than a list: the same element serializer as case
            // 0, without ArrayListSerializer.
            case 1:
                String editionJson = (String)value;
                Object edition = null;
                if (editionJson != null) {
                    pg.d_2 json = this.json;
                    edition = json.b(editionJson, OnboardingUtils.toNonNullSerializer(EditionDef.Companion.serializer()));
                }
                return edition;
            case 2:
                String regionJson = (String)value;
                Object region = null;
                if (regionJson != null) {
                    pg.d_2 json = this.json;
                    region = json.b(regionJson, OnboardingUtils.toNonNullSerializer(RegionDTO.Companion.serializer()));
                }
                return region;
            default:
                String regionsJson = (String)value;
                Object regions = null;
                if (regionsJson != null) {
                    pg.d_2 json = this.json;
                    regions = json.b(regionsJson, OnboardingUtils
                            .toNonNullSerializer(new kotlinx.serialization.internal.ArrayListSerializer(RegionDTO.Companion.serializer())));
                }

                return regions;
        }
    }
}
