package epaper.pages

data class PageData(
    val department: String,
    val pageNumber: Int,
    val pdf: String,
    val thumbnail: String,
) {
    // Hashed and printed with the page number first, unlike the constructor order.
    override fun hashCode(): Int {
        // The field order differs from the constructor, but equals still compares all four fields,
        // so equal instances hash equally.
        var result = pageNumber.hashCode()
        result = 31 * result + department.hashCode()
        result = 31 * result + pdf.hashCode()
        result = 31 * result + thumbnail.hashCode()
        return result
    }

    override fun toString(): String =
        "Data(pageNumber=$pageNumber, department=$department, pdf=$pdf, thumbnail=$thumbnail)"
}
