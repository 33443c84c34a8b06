package de.dorvonor.oneplatform.features.homeregion.data.remote.model

import kotlinx.serialization.Serializable

// TODO: id can be null
@Serializable
data class RegionDTO(
    val id: String?,
    val url: String?,
    val name: String,
    val ePaperList: List<EpaperEditionDTO> = emptyList(),
    val children: List<RegionDTO> = emptyList(),
)
