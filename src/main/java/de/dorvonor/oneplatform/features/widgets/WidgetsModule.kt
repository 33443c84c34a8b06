package de.dorvonor.oneplatform.features.widgets

import androidx.work.WorkManager
import app.buildinfo.HomeUrls
import app.newsfeed.ArticleSearchResult
import app.newsfeed.NewsFeedApi
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker
import navigation.NavigatorProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import qualifiers.Qualifiers
import retrofit2.Retrofit

/**
 * The home-screen newsticker widgets, as AppConfigBlock (1) declares them: the newsticker client
 * (NewsFeedApi on the home site), the widgets' cache with its read side (TickerSource) and write
 * side (TickerSyncer), and WidgetUpdateWorker; with what the widget providers inject (WorkManager,
 * the intent builder of their clicks). AppConfigBlock gives way to this module once it is in the
 * build.
 */
val widgetsModule = module {
    // The newsticker client runs on the app's shared HTTP client, ModuleFactories (5) in accountModule.
    single<NewsFeedApi> {
        Retrofit.Builder()
            .baseUrl(get<HomeUrls>().homeUrl)
            .client(get())
            .addConverterFactory(get(Qualifiers.serializer))
            .build()
            .create(NewsFeedApi::class.java)
    }
    single { ArticleSearchResult(get<NewsFeedApi>()::fetchNewsFeed) }
    // One cache per files/widgets folder, so its change signal reaches every reader.
    single { WidgetNewsStore(androidContext()) }
    factory { AppWidgetRepository(get()) }
    factory { PreferenceStore(get()) }
    worker { WidgetUpdateWorker(androidContext(), get(), get(), get(), get()) }

    factory { NavigatorProvider() }
}
