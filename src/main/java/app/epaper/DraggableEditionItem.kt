/*
 * Draws one edition article as a clickable NewsItemCard from a composable lambda whose three
 * arguments are a receiver, the composer and a change mask. When the body runs, it remembers a
 * click handler, builds the card's modifier around it and passes the article and label data on to
 * the card.
 */
package app.epaper

import app.edition.entity.EditionArticleEntity
import app.news.NewsItemCard
import kotlinx.datetime.LocalDate

class DraggableEditionItem(
    private val edition: EditionArticleEntity,
    private val onClick: () -> Unit,
    private val label: String,
    private val date: LocalDate,
    private val description: String
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as E.x_2
        val composer = p2 as b0.o_2
        val changed = (p3 as Number).toInt()

        // The mask is tested against 17 (bits 1 and 16): the body is skipped only when bit 16 is
        // set, bit 1 is clear and composer.x() returns true; in that case composer.L() is called
        // instead.
        if ((changed and 17) != 16 || !composer.x()) {
            val department = edition.department
            // When isBlank returns true for the department, the card gets null in its place.
            val departmentFiltered = if (department.isBlank()) null else department

            // Remembered click handler, recreated when onClick changes
            composer.R(414212110)
            val clickChanged = composer.f(onClick)
            var clickHandler = composer.G()
            // The stored lambda is rebuilt and stored again only when f reports that onClick
            // changed, or when G returns the b0.k_2.a marker; otherwise the earlier handler is
            // reused across recompositions.
            if (clickChanged || clickHandler == b0.k_2.a) {
                clickHandler = { onClick() }
                composer.b0(clickHandler)
            }
            val onItemClick = clickHandler as () -> Unit
            composer.p(false)

            // The remembered handler goes into the inner a_2.e call with n0.l.a, and the outer
            // a_2.k call receives that result together with 12f and 0f.
            val modifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.a_2.e(n0.l.a, false, null, onItemClick, 7),
                12f,
                0.0f,
                2
            )
            NewsItemCard(
                edition.title,
                label,
                date,
                true,
                description,
                modifier,
                null,
                null,
                departmentFiltered,
                EpaperComposables.content,
                null,
                composer,
                817892352,
                0,
                1088
            )

        } else composer.L()


        // Unit is returned both after drawing and after the skip path.
        return Unit
    }
}
