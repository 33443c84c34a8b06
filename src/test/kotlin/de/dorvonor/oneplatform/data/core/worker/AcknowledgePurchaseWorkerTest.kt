/*
 * Drives the purchase path end to end under Robolectric. A store holds one purchase, a Koin OkHttp
 * client answers every backend call by path, the app's own services are bound, and WorkManager
 * runs work synchronously. The account is created first. Opening MainActivity on the purchase link
 * must then lead to the unique acknowledge work, which the polling loop pushes through its
 * constraints until it finishes. Afterwards the recorded conversion request is read back as a
 * form.
 */
package de.dorvonor.oneplatform.data.core.worker

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.repository.AccountCreator
import com.android.vending.billing.InAppBillingService
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.bindOwnServices
import testsupport.installPlayStore
import testsupport.jwt

/**
 * A subscription bought in the Play Store by a signed-in reader is converted at Piano under
 * the term of its product, then acknowledged in the store, by AcknowledgePurchaseWorker.
 */
@RunWith(RobolectricTestRunner::class)
class AcknowledgePurchaseWorkerTest {
    /**
     * Holds the services that bindOwnServices returned, so stopServices can destroy them after the
     * test; it is empty until they are bound.
     */
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun boughtSubscriptionIsConvertedAtPianoAndAcknowledged() {
        val app = RuntimeEnvironment.getApplication()
        installPlayStore(app)
        // The SSO server (a reader with Piano user id PNI456), the home site's Piano terms, Piano
        // and the account server answer.
        val requests = mutableListOf<Request>()
        val exp = System.currentTimeMillis() / 1000 + 3600
        // The token response has a bearer access token and a refresh token. The access token's
        // payload carries the reader's email, the puid that is later checked as the conversion's
        // uid, and an exp one hour ahead. The refresh token carries the same exp.
        val tokens = """{"token_type":"Bearer","expires_in":3600,"access_token":"${jwt("""{"email":"leser@example.org","puid":"PNI456","exp":$exp}""")}",""" +
            """"refresh_token":"${jwt("""{"exp":$exp}""")}","scope":""}"""
        loadKoinModules(module {
            single {
                OkHttpClient.Builder().addInterceptor { chain ->
                    val request = chain.request()
                    // The list is only touched under its own lock, both here and where the
                    // conversion request is read back.
                    synchronized(requests) { requests += request }
                    val path = request.url.encodedPath
                    // Paths are matched by suffix; any other path, the token endpoint included,
                    // gets the token response.
                    val body = when {
                        path.endsWith("/api/piano/terms/") ->
                            """{"terms":[{"term_id":"TM123","name":"Digital","type":"external","evt_google_play_product_id":"digital_month"}]}"""
                        path.endsWith("/conversion/external/create") -> """{"code":0,"message":"ok"}"""
                        path.endsWith("/entitlements/refresh") -> """[{"entitlement_id":"digital","entitled":true}]"""
                        else -> tokens
                    }
                    Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(body.toResponseBody()).build()
                }.build()
            }
        })
        services = bindOwnServices(app)
        // WorkManager runs the work as soon as it is enqueued; the device is online.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setExecutor(SynchronousExecutor()).build()
        )
        // Signs the reader in before the purchase is added and the activity is opened; create
        // takes a code and a verifier.
        runBlocking { GlobalContext.get().get<AccountCreator>().create("abc", "verifier") }
        InAppBillingService.addPurchase(app.packageName, "digital_month", "purchase-token", "GPA.1")

        // The purchase sheet brings the store and the purchases' link to the reader up.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("app://purchase"))).setup()
        val work = WorkManager.getInstance(app)
        fun info() = work.getWorkInfosForUniqueWork("AcknowledgePurchaseWorker-purchase-token").get().singleOrNull()
        fun state() = info()?.state
        // Polls for up to 200 rounds of 50 ms, about 10 s. Each round drains the main looper and,
        // for work still enqueued, marks its constraints as met so the synchronous executor runs
        // it. The loop stops once the work reaches a finished state.
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (state() == WorkInfo.State.ENQUEUED) WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(info()!!.id)
            if (state()?.isFinished == true) break
            Thread.sleep(50)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, state())
        assertTrue(InAppBillingService.isAcknowledged("purchase-token"))
        val conversion = synchronized(requests) { requests.single { it.url.encodedPath.endsWith("/conversion/external/create") } }
        val form = conversion.body as FormBody
        // Turns the form into a name-to-value map; if a name repeats, its last value wins.
        val fields = (0 until form.size).associate { form.name(it) to form.value(it) }
        assertEquals("TM123", fields["term_id"])
        assertEquals("PNI456", fields["uid"])
        // The purchase's data as the store reported it goes to Piano with the conversion.
        assertTrue(fields["fields"]!!.contains("GPA.1"))
    }
}
