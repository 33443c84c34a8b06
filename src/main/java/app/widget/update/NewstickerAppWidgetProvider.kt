/*
 * Base widget provider that turns two custom click broadcasts into launches of MainActivity
 * carrying a deep-link URI, and hands every other broadcast to AppWidgetProvider. Its
 * collaborators come from Koin lazily, so none is resolved until a click arrives or
 * getDependencies is called. The content click builds its URI from a URL extra, and the offline
 * click uses the app URI for "ticker".
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import device.services.ConnectivityFlowProvider
import de.dorvonor.oneplatform.features.main.MainActivity
import app.core3.DeepLinks
import timber.log.Timber
import navigation.NavigatorProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class NewstickerAppWidgetProvider : AppWidgetProvider(), KoinComponent {
    
    /**
     * SYNCHRONIZED lets only one thread run the Koin lookup, so concurrent first reads share one
     * instance.
     */
    private val dependencies: Lazy<ConnectivityFlowProvider> = inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )

    private val navigator: Lazy<NavigatorProvider> = inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )

    private val deepLinkBuilder: Lazy<DeepLinks> = inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )
    
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // The id is only logged; a missing extra yields INVALID_APPWIDGET_ID.
        val appWidgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )

        val widgetClass = this::class
        Timber.d("onReceive $widgetClass : appWidgetId: $appWidgetId. action: ${intent.action}")
        
        when (intent.action) {
            ACTION_CLICK -> {
                // A missing URL extra becomes an empty string, so buildContentUri never gets null
                // here.
                val url = intent.getStringExtra(EXTRA_URL) ?: ""

                val u = deepLinkBuilder.value.buildContentUri(url, null)
                val mainIntent = navigator.value.createIntent(context, MainActivity::class.java)
                mainIntent.data = u
                // NEW_TASK is required when starting an activity from a receiver context, and
                // CLEAR_TASK then drops the activities already in that task.
                mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                
                context.startActivity(mainIntent)
            }
            
            ACTION_CLICK_OFFLINE -> {
                val u = deepLinkBuilder.value.buildAppUri("ticker")
                val mainIntent = navigator.value.createIntent(context, MainActivity::class.java)
                mainIntent.data = u
                mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                
                context.startActivity(mainIntent)
            }
            
            else -> {
                // Standard widget broadcasts such as updates and deletions reach the
                // AppWidgetProvider callbacks only through this call.
                super.onReceive(context, intent) 
            }
        }
    }
    
    /**
     * Public so code outside the class can reach the injected connectivity provider, which is
     * resolved on first use.
     */
    fun getDependencies(): ConnectivityFlowProvider {
        return dependencies.value
    }

    companion object {
        private const val ACTION_CLICK = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.CLICK_ACTION"
        private const val ACTION_CLICK_OFFLINE = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.ACTION_CLICK_OFFLINE"
        
        private const val EXTRA_URL = "de.dorvonor.oneplatform.features.widgets.NewstickerAppWidgetProvider.EXTRA_URL"
    }
}
