package billing

/** A Play Store product the app sells, by its Play product id ([Abo], [Epaper]). */
interface ProductKey {
    fun productId(): String
}
