package app.bookmark2

/** Nobody is signed in: bookmarks are kept per user, so there is no list to show. */
object LoggedOutState : BookmarkViewState() {
    override fun toString(): String = "LoggedOut"
}
