package app.bookmark

import androidx.room.Room
import app.auth2.AccountTokenSource
import app.bookmark2.BookmarkViewModel
import app.coroutine3.Analytics
import app.coroutine3.ProviderHolder
import app.data.repository.AuthManager
import app.data.repository.UserStorage
import app.data.repository.UserStorageImpl
import de.dorvonor.oneplatform.features.bookmark.data.db.BookmarkDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The bookmark definitions (AppConfigBlock(3)): the bookmark database, its syncer, the bookmark
 * source the screen reads through and the screen's view model, with the signed-in user's store
 * they read the account from (which needs the app's AccountTokenSource).
 */
val bookmarkModule = module {
    // Schema changes discard saved bookmarks: no migration is required, destructive ones are
    // allowed.
    single<BookmarkDatabase> {
        Room.databaseBuilder(androidContext(), BookmarkDatabase::class.java, "bookmarkDatabase")
            .fallbackToDestructiveMigration()
            .build()
    }
    single {
        val tokenSource = get<AccountTokenSource>()
        UserStorageImpl(tokenSource.tokenFlow, tokenSource)
    } binds arrayOf(UserStorage::class, AuthManager::class)
    single { BookmarkSyncer(get(), get(), get()) }
    // A new ProviderHolder on each request, around the one BookmarkSyncer.
    factory<Analytics> { ProviderHolder(get()) }
    viewModel { BookmarkViewModel(get(), get()) }
}
