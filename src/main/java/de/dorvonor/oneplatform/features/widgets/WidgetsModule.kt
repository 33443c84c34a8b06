package de.dorvonor.oneplatform.features.widgets

import androidx.work.WorkManager
import app.buildinfo.DebugInfo
import app.buildinfo.HomeUrls
import app.network3.TracingInterceptor
import app.newsfeed.ArticleSearchResult
import app.newsfeed.NewsFeedApi
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import logging.DebugLogger
import navigation.NavigatorProvider
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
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
    // The app's shared HTTP client, as ModuleFactories (5) builds it: 30 s timeouts, a 10 MB cache
    // in cacheDir/http_cache, headers logged, then the two tracing interceptors.
    single<OkHttpClient> {
        val timeout = 30.toDuration(DurationUnit.SECONDS).toJavaDuration().toMillis()
        OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .cache(Cache(File(androidContext().cacheDir, "http_cache"), 10L * 1024 * 1024))
            .addInterceptor(HttpLoggingInterceptor(DebugLogger(get<DebugInfo>())).apply {
                level = HttpLoggingInterceptor.Level.HEADERS
            })
            .addInterceptor(TracingInterceptor(1))
            .addInterceptor(TracingInterceptor(0))
            .build()
    }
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

    single { WorkManager.getInstance(androidContext()) }
    factory { NavigatorProvider() }
}
