/*
 * Builds EpaperJsBridge with three callbacks that record the push variants, count finished loads
 * and count paywall calls. It then calls each page method once and checks that JSON without tags
 * is rejected.
 */
package epaper

import de.dorvonor.oneplatform.features.push.model.EPaperPushVariants
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The web e-paper page reports its push variants, paywall and loading through the bridge. */
class EpaperJsBridgeTest {
    @Test
    fun pageCallbacksReachTheApp() {
        val tags = mutableListOf<EPaperPushVariants>()
        var finished = 0
        var paywall = 0
        val bridge = EpaperJsBridge({ tags += it }, { finished++ }, { paywall++ })

        // The extra key other is ignored, and the tags list becomes one EPaperPushVariants.
        bridge.epaperSubscriptionTags("""{"tags":["north","south"],"other":true}""")
        bridge.epaperFinishedLoading("done")
        bridge.disablePaywall()

        assertEquals(listOf(EPaperPushVariants(listOf("north", "south"))), tags)
        assertEquals(1, finished)
        assertEquals(1, paywall)
        // JSON without tags throws SerializationException before the callback runs, so only one
        // entry stays recorded.
        assertThrows(SerializationException::class.java) { bridge.epaperSubscriptionTags("{}") }
        assertEquals(1, tags.size)
    }
}
