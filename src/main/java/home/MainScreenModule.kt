package home

import android.app.Activity
import androidx.navigation.ui.AppBarConfiguration
import app.AppLifecycle
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import review.ReviewDestinationListener
import review.SessionCounter
import tracking.TrackingDestinationListener

/**
 * The Koin definitions of MainActivity's own collaborators that no other module declares: the app
 * lifecycle and the review session counter (singletons), and the tracking and review destination
 * listeners, which MainActivity resolves with its app bar configuration (and itself) as
 * parameters. The root module takes this module in next to the others.
 */
val mainScreenModule = module {
    single { AppLifecycle() }
    single { SessionCounter(androidContext()) }
    factory { (appBarConfiguration: AppBarConfiguration) ->
        TrackingDestinationListener(appBarConfiguration, FirebaseAnalytics.getInstance(androidContext()))
    }
    factory { (appBarConfiguration: AppBarConfiguration, activity: Activity) ->
        ReviewDestinationListener(appBarConfiguration, activity, get())
    }
}
