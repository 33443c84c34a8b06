/*
 * Edition record that both kotlinx.serialization and java.io.Serializable can encode.
 */
package de.dorvonor.oneplatform.features.epaper.model

import kotlinx.serialization.Serializable

@Serializable
data class EditionDef (
	val id: Int,
	val name: String,
	val newspaperName: String,
	val editionName: String,
	val default: Boolean) : java.io.Serializable
