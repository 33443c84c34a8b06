/*
 * Exercises BookmarkFragment in a bare host activity. Koin gets bookmarkModule plus an in-memory
 * Room database and a user storage fed by a stub token provider. A bookmark is saved through
 * BookmarkSyncer, and then the fragment is attached and read through its Compose semantics. The
 * host records the snackbar's message and action instead of showing one, so the test can check the
 * message and invoke undo itself. Every check polls through awaitTexts, and the helpers root,
 * findNode and collectTexts walk from the fragment's view to its Compose root and through the
 * semantics tree.
 */
package de.dorvonor.oneplatform.features.bookmark

import android.accounts.Account
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentContainerView
import androidx.room.Room
import app.auth2.TokenProvider
import app.auth3.AuthToken
import app.bookmark.BookmarkSyncer
import app.bookmark.bookmarkModule
import app.data.repository.AuthManager
import app.data.repository.UserStorage
import app.data.repository.UserStorageImpl
import app.snackbar.SnackbarActivity
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.bookmark.data.db.BookmarkDatabase
import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in reader's bookmark list as BookmarkFragment shows it (bookmarkModule on the
 * app's Koin, an in-memory bookmark database): a saved article is listed, its delete button
 * removes it and offers an undo, and the undo lists it again.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkFragmentTest {

    /** A host that records the snackbar it is asked to show. */
    class HostActivity : AppCompatActivity(), SnackbarActivity {
        /**
         * Last message given to showSnackbar; null until the fragment asks for one.
         */
        var message: String? = null
        /**
         * The snackbar's action, kept so the test can call it as if undo were pressed; duration
         * and onDismiss are ignored.
         */
        var undo: ((View) -> Unit)? = null

        override fun showSnackbar(
            message: String,
            actionLabel: String?,
            duration: Int,
            action: ((View) -> Unit)?,
            onDismiss: (() -> Unit)?,
        ) {
            this.message = message
            undo = action
        }
    }

    @Test
    fun savedArticleIsListedDeletedAndRestored() {
        val context = RuntimeEnvironment.getApplication()
        // In-memory, so each run starts with no bookmarks; it is closed at the end of the test.
        val database = Room.inMemoryDatabaseBuilder(context, BookmarkDatabase::class.java).build()
        // The signed-in account, whose access token carries the reader's name and puid.
        val token = AuthToken(jwt("""{"email":"leser@example.org","given_name":"Lea","family_name":"Leser","puid":"P-1"}"""), jwt("{}"))
        // Hands back the same token for any account it is asked about.
        val tokens = object : TokenProvider {
            override suspend fun fetchAccessToken(account: Account): AuthToken = token
        }
        // The account name matches the token's email; UserStorageImpl takes the account from this
        // flow and its token from the stub above.
        val storage = UserStorageImpl(MutableStateFlow(Account("leser@example.org", "de.dorvonor.oneplatform")), tokens)
        loadKoinModules(bookmarkModule)
        // Loaded after bookmarkModule, so these definitions replace any of the same type that it
        // declares.
        loadKoinModules(module {
            single<BookmarkDatabase> { database }
            // binds makes the single storage instance answer lookups for both UserStorage and
            // AuthManager.
            single { storage } binds arrayOf(UserStorage::class, AuthManager::class)
        })

        val title = "Neuer Radweg am Hafen"
        // Saved before the fragment exists, so the fragment has the entry to show once its query
        // returns.
        runBlocking {
            GlobalContext.get().get<BookmarkSyncer>()
                .saveArticle("https://example.org/radweg", title, LocalDateTime(2024, 3, 4, 5, 6))
        }

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // A generated id lets the fragment transaction place the fragment in this container.
        val container = FragmentContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = BookmarkFragment()
        // commitNow attaches the fragment synchronously, so requireView already works in
        // awaitTexts.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()

        awaitTexts(fragment) { title in it && activity.getString(R.string.saved_title) in it }
        // The toolbar offers the settings.
        val menu = PopupMenu(activity, container).menu
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        assertNotNull(menu.findItem(R.id.menu_settings))

        // The delete button: the clickable node around the icon described as such.
        val description = activity.getString(R.string.bookmark_delete)
        // Because findNode prefers matches further down, the clickable node closest to the icon
        // wins over any clickable ancestor.
        val delete = findNode(root(fragment.requireView()).semanticsOwner.unmergedRootSemanticsNode) { button ->
            SemanticsActions.OnClick in button.config && findNode(button) {
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true
            } != null
        }
        // Invokes the click action through semantics instead of touch events; the !! operators
        // fail the test if no node or action was found.
        delete!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Waiting for the title to vanish ensures the deletion has gone through before the
        // snackbar message is read.
        awaitTexts(fragment) { title !in it }
        assertEquals(activity.getString(R.string.snackbar_article_deleted_message), activity.message)

        // Calls the recorded undo action with the container as its View argument, as a snackbar
        // button would pass a view.
        activity.undo!!.invoke(container)
        awaitTexts(fragment) { title in it }
        database.close()
    }

    /**
     * Builds an unsigned token string: a header with alg none, the given payload, and a fixed
     * third segment. Each part is URL-safe Base64 without padding or line breaks.
     */
    private fun jwt(payload: String): String {
        fun encode(text: String) = Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return encode("""{"alg":"none","typ":"JWT"}""") + "." + encode(payload) + ".c2ln"
    }

    /** Runs the main looper until the texts drawn by [fragment] satisfy [done] (Room answers on its own threads). */
    private fun awaitTexts(fragment: BookmarkFragment, done: (List<String>) -> Boolean) {
        var texts = emptyList<String>()
        // Up to 200 rounds, 25 ms apart, so about five seconds plus idle time before the test
        // fails with the last texts seen.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // A fresh semantics tree is read each round, so the texts come from the latest
            // composition.
            texts = mutableListOf<String>().also { collectTexts(root(fragment.requireView()).semanticsOwner.unmergedRootSemanticsNode, it) }
            if (done(texts)) return
            Thread.sleep(25)
        }
        error("drawn: $texts")
    }

    /**
     * Depth-first search for the first view that implements RootForTest, which the Compose host
     * view does.
     */
    private fun root(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                // A child with no Compose root throws from the recursive call, and runCatching
                // moves on to the next child. A root that is found returns from root itself,
                // because runCatching is inline.
                runCatching { return root(view.getChildAt(i)) }
            }
        }
        error("no Compose root under $view")
    }

    /** The deepest node under [node] (itself included) that [match]es. */
    private fun findNode(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        node.children.firstNotNullOfOrNull { findNode(it, match) } ?: node.takeIf(match)

    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        // Each annotated string is added as plain text, in tree order, with the parent before its
        // children.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
