/*
 * Builds a CmpManager by hand from the application context, a fixed CmpConfig and a connectivity
 * provider on an unconfined scope, then attaches consent libraries made lazily with ConsentSetup
 * for a Robolectric activity. The tests check that getLib picks the primary or the secondary
 * library by its flag, that loading a message makes the client deliver an SPConsents to
 * authIdChannel, and that the CMP base address is derived from HomeUrls.
 */
package consent

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.buildinfo.HomeUrls
import app.calendar.ConsentSetup
import app.consent2.CmpConfig
import app.consent2.CmpManager
import app.di4.ConsentProvider
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import device.services.ConnectivityFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Consent: the two consent libraries MainActivity builds with ConsentSetup, and the CMP
 * manager's channel that their client hands the final consent answer to.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentLibTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun cmpManager(): CmpManager {
        // Unconfined starts coroutines at once in the calling thread, without a dispatcher thread
        // of its own.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val config = CmpConfig(HomeUrls(0L, null), 1234, true, CampaignsEnv.PUBLIC)
        return CmpManager(context, ConsentProvider(context), config, ConnectivityFlowProvider(context, scope))
    }

    @Test
    fun primaryAndSecondaryLibrariesAreTheOnesTheManagerAnswers() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val manager = cmpManager()
        // spConsentLibLazy returns a Lazy, so a library is built only when value or getLib first
        // reads it; the setup with true is stored as consentLib, the one with false as
        // secondaryConsentLib.
        manager.consentLib = spConsentLibLazy(ConsentSetup(activity, manager, true))
        manager.secondaryConsentLib = spConsentLibLazy(ConsentSetup(activity, manager, false))

        // Identity, not equality: getLib must hand out the lazily built instance itself.
        assertSame(manager.consentLib!!.value, manager.getLib(true))
        assertSame(manager.secondaryConsentLib!!.value, manager.getLib(false))
        assertNotSame(manager.getLib(true), manager.getLib(false))
    }

    @Test
    fun aLoadedMessageHandsTheConsentAnswerToTheManagersChannel() = runBlocking {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        val manager = cmpManager()
        manager.consentLib = spConsentLibLazy(ConsentSetup(activity, manager, true))

        // Started and given a yield before loadMessage, so the collector is already waiting in
        // first() when the answer arrives.
        val answer = async(Dispatchers.Unconfined) { manager.authIdChannel.first() }
        yield()
        manager.getLib(true)!!.loadMessage("auth-id")

        assertTrue(answer.await() is SPConsents)
    }

    @Test
    fun cmpPagesLieUnderTheHomeAddress() {
        // cmpBaseUrl is the home address with cmp appended.
        assertEquals("https://www.sample-gazette.example/cmp", HomeUrls(0L, null).cmpBaseUrl)
    }
}
