package de.dorvonor.oneplatform.features.podcasts.ui.melvatra;

import app.enums.EnumEntries;
import app.util2.CommonUtilsKt;

public enum EpisodeFilter {
    NotFinished,
    All;

    /**
     * Built once from values(), so entries keep the order NotFinished, then All.
     */
    private static final EnumEntries $ENTRIES = CommonUtilsKt.enumEntriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
