package app.products

/** The kinds of subscription product a reader can hold: the PLUS subscription or the digital edition. */
enum class ProductType {
    PLUS,
    DIGITAL,
}
