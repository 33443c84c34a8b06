package device.services

import android.content.Context
import android.os.StatFs

/**
 * Device facts that other services read: the free space of the app's storage, which
 * [app.buildinfo.HomeUrls] is built next to (its minFreeSpace argument).
 */
class DeviceService(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    /** Bytes still free on the volume that holds the app's files. */
    val freeSpaceBytes: Long
        get() = StatFs(appContext.filesDir.absolutePath).availableBytes

    /** True when at least [minFreeSpace] bytes are free. */
    fun hasFreeSpace(minFreeSpace: Long): Boolean = freeSpaceBytes >= minFreeSpace
}
