package testsupport

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import androidx.media3.session.MediaSessionService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric creates no service when one is bound; as Android does, each of the app's own
 * services is created and its binder is what binding to it gives (a media session service
 * answers its session interface). The services are returned, to be destroyed after the test.
 */
fun bindOwnServices(app: Application): List<Service> {
    val services = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
    return services.filter { it.name.startsWith(app.packageName) }.map { info ->
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Service>
        val service = Robolectric.buildService(type).create().get()
        val action = if (service is MediaSessionService) MediaSessionService.SERVICE_INTERFACE else null
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, type),
            service.onBind(Intent(action).setClassName(app, info.name)),
        )
        service
    }
}

