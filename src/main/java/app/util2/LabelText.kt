package app.util2

/** A label the app shows, read once from the string resources when Koin builds it. */
data class LabelText(val value: String) {
    override fun toString(): String = value
}
