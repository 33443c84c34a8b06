/*
 * Two episode filter choices; getEntries exposes them as a Kotlin EnumEntries list built once from
 * values().
 */
package de.dorvonor.oneplatform.features.podcasts.ui.melvatra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EpisodeFilter {
    NotFinished,
    All;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
