package app.bookmark2

/** The state BookmarkViewModel starts in, until the account and its bookmarks are read. */
object LoadingState : BookmarkViewState() {
    override fun toString(): String = "Loading"
}
