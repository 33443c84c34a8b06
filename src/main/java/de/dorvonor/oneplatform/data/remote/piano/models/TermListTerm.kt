/*
 * Flat term entry keyed by snake_case JSON names; only term_id is required.
 */
package de.dorvonor.oneplatform.data.remote.piano.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * playStoreProduct comes from evt_google_play_product_id and is empty when absent.
 */
@Serializable
data class TermListTerm(
    @SerialName("term_id")
    val termId: String,
    val name: String = "",
    val type: TermType = TermType.OTHER,
    @SerialName("resource_name")
    val resourceName: String = "",
    @SerialName("evt_google_play_product_id")
    val playStoreProduct: String = "",
)
