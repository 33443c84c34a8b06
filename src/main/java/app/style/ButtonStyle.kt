package app.style

/** The look of a screen's action button; [Error] is the retry button of an error view. */
enum class ButtonStyle {
    Error,
}
