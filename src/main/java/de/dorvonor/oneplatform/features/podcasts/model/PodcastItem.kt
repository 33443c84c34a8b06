package de.dorvonor.oneplatform.features.podcasts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.koin.core.component.KoinComponent

@Parcelize
data class PodcastItem(
    val id: String,
    val title: String,
    val indexInGroup: Int,
    val groupIndex: Int,
    val description: String,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val thumbnailHighlight: String?
) : Parcelable, KoinComponent {
    /**
     * Items built without group placement get -1 for both indexInGroup and groupIndex.
     */
    constructor(
        id: String,
        title: String,
        description: String,
        thumbnailSmall: String,
        thumbnailBig: String,
        thumbnailHighlight: String?,
    ) : this(id, title, -1, -1, description, thumbnailSmall, thumbnailBig, thumbnailHighlight)
}
