package app.coroutine

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

/**
 * Represents a PDF page object.
 *
 * @property page raw pdf page state.
 */
data class PdfPage(val descriptor: ParcelFileDescriptor) {
    val renderer = PdfRenderer(descriptor)
    /**
     * Renderer and page 0 are opened when the object is constructed.
     */
    val page: PdfRenderer.Page = renderer.openPage(0)

    // the page number is always 0 and takes part as a fixed value
    override fun hashCode(): Int {
        // Depends only on descriptor, consistent with the generated equals, which compares just
        // that property.
        return descriptor.hashCode() * 31 + 0.hashCode()
    }

    override fun toString(): String {
        return "PdfPage(descriptor=$descriptor, pageNumber=0)"
    }
}
