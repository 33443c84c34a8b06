/*
 * Describes one edition page: its book and page group, page number, department and original
 * dimensions.
 */
package app.edition.entity

data class EditionPageEntity(
    val pageDocId: Long,
    val editionId: Long,
    val bookGroup: String,
    val book: String,
    val pageGroupId: Long,
    val pageGroupDocId: Long,
    val pageNumber: Int,
    val department: String,
    val originalPageWidth: Double,
    val originalPageHeight: Double
)
