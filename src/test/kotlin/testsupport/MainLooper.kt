package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds, for at most five seconds; whether it held. */
fun awaitMain(condition: () -> Boolean) = (1..50).any {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(100)
    condition()
}
