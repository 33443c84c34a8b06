/*
 * Runs one of sixteen unrelated tasks chosen by kind, each casting target to the type it needs.
 * The class holds no state beyond kind and target, so all shared state lives in the targets. Some
 * tasks schedule this same runnable again: run7 resubmits itself when a queued task throws, and
 * run9 moves itself off the main thread. run13 wraps itself as the target of a kind 12 runnable,
 * so run12 has to unwrap two levels to reach the z6.h0_2.
 */
package app.core2

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.material.textfield.TextInputLayout
import app.onboarding.OnboardingController
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import app.tags.j0_2

/**
 * Runnable whose [kind] selects which task is run against [target].
 */
class TaskRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {
    override fun run() {
        // Kinds 0 to 14 each map to their own method; any other value, including negative ones,
        // runs run15.
        when (kind) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            9 -> run9()
            10 -> run10()
            11 -> run11()
            12 -> run12()
            13 -> run13()
            14 -> run14()
            else -> run15()
        }
    }

    // Rebuilds the panel menu through the host's window callback.
    private fun run0() {
        val host = target as app.core2.H_2
        val service = host.b
        val menuBuilder = host.D0()
        // y and x are called only when the menu is a p.k_2, and the finally block makes sure x
        // follows y even if a panel callback throws.
        val builderLock = menuBuilder as? p.k_2
        builderLock?.y()
        try {
            // Clearing first keeps repeated rebuilds from stacking duplicate items.
            menuBuilder.clear()
            // onPreparePanel is called only when onCreatePanelMenu returns true; if either one
            // returns false, the menu is left empty.
            if (!service.onCreatePanelMenu(0, menuBuilder) ||
                !service.onPreparePanel(0, null, menuBuilder)
            ) {
                menuBuilder.clear()
            }
        } finally {
            builderLock?.x()
        }
    }

    private fun run1() {
        val textInputLayout = target as TextInputLayout
        val input = textInputLayout.c.g
        input.performClick()
        // Skips the drawables' state-change animations after the click, so they show their end
        // state at once.
        input.jumpDrawablesToCurrentState()
    }

    private fun run2() {
        val adapter = target as q.r0_2
        // l is cleared before the refresh, so the recomputed drawable state no longer includes it.
        adapter.l = null
        adapter.drawableStateChanged()
    }

    // Shows the soft keyboard if a show request is still pending.
    private fun run3() {
        val searchAutoComplete = target as SearchView.SearchAutoComplete
        // f marks a pending request; it is reset after showing, so a second post of this task does
        // nothing.
        if (searchAutoComplete.f) {
            val inputManager = searchAutoComplete.context
                .getSystemService("input_method") as InputMethodManager
            inputManager.showSoftInput(searchAutoComplete, 0)
            searchAutoComplete.f = false
        }
    }

    private fun run4() {
        val toolbar = target as Toolbar
        toolbar.v()
    }

    private fun run5() {
        val controller = target as OnboardingController
        // ready is lowered before refresh, so refresh sees the not-ready state.
        controller.ready = false
        controller.refresh()
    }

    // Clears the stored app set ID once its last use is older than the expiry window.
    private fun run6() {
        val client = target as t6.e_2
        val context = client.b as Context
        val lastUsedKey = t6.e_2.n(context).getLong("app_set_id_last_used_time", -1L)
        // A stored time of -1 means no recorded use and nothing is cleared; a stored 1000 gives a
        // deadline of 1000 + 33696000000 ms on the wall clock.
        val deadline = if (lastUsedKey == -1L) -1L else lastUsedKey + 33696000000L
        if (deadline != -1L && System.currentTimeMillis() > deadline) {
            // Both removals use a synchronous commit and run one after the other; a failure is
            // only logged and does not stop the second removal.
            if (!t6.e_2.n(context).edit().remove("app_set_id").commit()) {
                Log.e("AppSet", "Failed to clear app set ID generated for App ${context.packageName}")
            }
            if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                Log.e("AppSet", "Failed to clear app set ID last used time for App ${context.packageName}")
            }
        }
    }

    // Runs queued tasks until none is left; on failure the runnable is resubmitted before rethrowing.
    private fun run7() {
        while (true) {
            val taskRunner = target as yg.c_2
            // Only the fetch of the next queue holds the runner's monitor; the task itself runs
            // unlocked. The loop ends when c returns null.
            val taskQueue = synchronized(taskRunner) { taskRunner.c() } ?: return
            val queue = taskQueue.c!!
            // Timing is measured only when FINE logging is enabled; otherwise startNs stays -1 and
            // is never read.
            val loggable = yg.c_2.i.isLoggable(Level.FINE)
            val startNs = if (loggable) System.nanoTime() else -1L
            if (loggable) s9.a_2.a(taskQueue, queue, "starting")
            // ok tells normal completion from a throw without catching it, so the exception still
            // propagates after the finally block.
            var ok = false
            try {
                yg.c_2.a(taskRunner, taskQueue)
                ok = true
            } finally {
                if (ok) {
                    if (loggable) s9.a_2.a(taskQueue, queue, "finished run in ${s9.a_2.e(System.nanoTime() - startNs)}")
                } else {
                    // Resubmitting this runnable before the exception escapes lets another
                    // executor thread keep draining queues.
                    try {
                        (taskRunner.a.b as ThreadPoolExecutor).execute(this)
                    } finally {
                        if (loggable) s9.a_2.a(taskQueue, queue, "failed a run in ${s9.a_2.e(System.nanoTime() - startNs)}")
                    }
                }
            }
        }
    }

    // Checks manifest registrations and permissions before starting dispatch.
    private fun run8() {
        val logger = target as z6.s_2
        logger.t0()
        val config = logger.a as z6.m_2
        R5.k_2.c()
        val context = config.a
        e6.y_2.i(context)
        val receiverRegistered: Boolean
        // The manifest lookup result is cached in the static j0_2.e, so it runs at most once per
        // process; the campaign receiver check caches in H3.u_2.b the same way.
        val cachedReceiver = j0_2.e
        if (cachedReceiver != null) {
            receiverRegistered = cachedReceiver
        } else {
            receiverRegistered = j0_2.T(context, "com.google.android.gms.analytics.AnalyticsReceiver", false)
            j0_2.e = receiverRegistered
        }
        // The service check through Q runs only when the receiver is registered; a missing
        // receiver logs through Y instead.
        if (!receiverRegistered) {
            logger.Y(REGISTRATION_HINT)
        } else if (!j0_2.Q(context)) {
            logger.H(HELP_AT_RISK_HINT)
        }
        val campaignRegistered: Boolean
        val cachedCampaign = H3.u_2.b
        if (cachedCampaign != null) {
            campaignRegistered = cachedCampaign
        } else {
            campaignRegistered = j0_2.T(context, "com.google.android.gms.analytics.CampaignTrackingReceiver", true)
            H3.u_2.b = campaignRegistered
        }
        if (!campaignRegistered) {
            logger.Y(CAMPAIGN_NOT_REGISTERED)
        }
        logger.E().w0()
        var networkStateGranted = false
        // A result of 0 means the permission is granted.
        if (l6.b_2.a(config.a).a.checkCallingOrSelfPermission(
                android.Manifest.permission.ACCESS_NETWORK_STATE
            ) == 0
        ) {
            networkStateGranted = true
        }
        val service = logger.g
        var internetGranted = false
        // Each missing permission sets logger.m and calls service.w0 and logger.x0; INTERNET is
        // checked even after ACCESS_NETWORK_STATE fails.
        if (!networkStateGranted) {
            logger.H(MISSING_PERMISSION_ACCESS_NETWORK)
            logger.t0()
            R5.k_2.c()
            logger.m = true
            service.w0()
            logger.x0()
        }
        if (l6.b_2.a(config.a).a.checkCallingOrSelfPermission(
                android.Manifest.permission.INTERNET
            ) == 0
        ) {
            internetGranted = true
        }
        if (!internetGranted) {
            logger.H(MISSING_PERMISSION_INTERNET)
            logger.t0()
            R5.k_2.c()
            logger.m = true
            service.w0()
            logger.x0()
        }
        if (j0_2.Q(context)) {
            logger.W(GOOD_TO_GO)
        } else {
            logger.Y(RECOMMENDATION_MESSAGE)
        }
        // D0 runs only when no permission was missing and d.y0() is not zero.
        if (!logger.m) {
            val pending = logger.d.y0() != 0L
            if (pending) logger.D0()
        }
        // x0 always runs at the end, so it runs more than once when a permission is missing.
        logger.x0()
    }

    // On the main thread the runnable is resubmitted to the worker; otherwise the pending action runs.
    private fun run9() {
        // On the main thread the same runnable is submitted to the client's executor and returns;
        // that later run takes the branch below.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val serviceAdapter = target as z6.r_2
            val clientBase = serviceAdapter.a.f
            e6.y_2.i(clientBase)
            (clientBase.c as R5.h_2).submit(this@TaskRunnable)
            return
        }
        val serviceAdapter = target as z6.r_2
        // c serves as a pending marker: it is read and reset to 0, so only the first of several
        // posts does the work.
        val hadPending = serviceAdapter.c != 0L
        serviceAdapter.c = 0L
        if (!hadPending) return
        val holder = target as z6.r_2
        // holder.d selects the action: 0 calls C0, 1 deletes stale hits, and any other value
        // disconnects an idle client.
        when (holder.d) {
            0 -> {
                val logger = holder.e as z6.s_2
                logger.C0(r0.f_2(logger), logger.l)
            }
            1 -> {
                val logger = holder.e as z6.s_2
                try {
                    logger.d.c0()
                    logger.x0()
                } catch (e: SQLiteException) {
                    logger.Z("Failed to delete stale hits", e)
                }
                // j.a gets the fixed 86400000L whether or not the delete failed, since the
                // SQLiteException is only logged.
                val jobId = logger.j
                val ri = logger.a as z6.m_2
                val interval = ri.d
                jobId.a(86400000L)
            }
            else -> {
                R5.k_2.c()
                val serviceClient = holder.e as z6.o_2
                // w0 disconnects only when x0 returned true.
                val wasConnected = serviceClient.x0()
                if (wasConnected) {
                    serviceClient.W("Inactivity, disconnecting from device AnalyticsService")
                    serviceClient.w0()
                }
            }
        }
    }

    // Polls the advertising ID info forever, waking waiters after each attempt.
    private fun run10() {
        val poller = target as app.tags.I_2
        // Sets background priority for the thread running this loop.
        android.os.Process.setThreadPriority(10)
        while (true) {
            var adInfo: z5.a_2? = null
            // Once a GooglePlayServicesNotAvailableException clears a, later passes skip the fetch
            // but still notify and wait.
            if (poller.a) {
                val adInfoTask = poller.h
                try {
                    adInfo = z5.b_2.a((adInfoTask.delegate as app.tags.I_2).e)
                } catch (e: IllegalStateException) {
                    j0_2.K("IllegalStateException getting Advertising Id Info", e)
                } catch (e: GooglePlayServicesRepairableException) {
                    j0_2.K("GooglePlayServicesRepairableException getting Advertising Id Info", e)
                } catch (e: IOException) {
                    j0_2.K("IOException getting Ad Id Info", e)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    (adInfoTask.delegate as app.tags.I_2).a = false
                    j0_2.K("GooglePlayServicesNotAvailableException getting Advertising Id Info", e)
                } catch (e: Exception) {
                    j0_2.K("Unknown exception. Could not get the Advertising Id Info.", e)
                }
            }
            // A failed fetch leaves the previous b and d in place.
            if (adInfo != null) {
                poller.b = adInfo
                poller.d = System.currentTimeMillis()
                j0_2.y("Obtained fresh AdvertisingId info from GmsCore.")
            }
            // Waiters are woken after every pass, whether the fetch worked or not, so they never
            // wait for a success that may not come.
            synchronized(poller) { (poller as java.lang.Object).notifyAll() }
            try {
                val lock = poller.g
                // Waits on g for up to 900000 ms or until notified; an interrupt is logged and the
                // loop, which has no exit, goes on.
                synchronized(lock) { (poller.g as java.lang.Object).wait(900000L) }
            } catch (e: InterruptedException) {
                j0_2.y("sleep interrupted in AdvertiserDataPoller thread; continuing")
            }
        }
    }

    private fun run11() {
        val manager = target as z6.b0_2
        manager.f = false
        manager.b.a()
    }

    // Marks a still-pending container load as timed out and runs the queued work.
    private fun run12() {
        // The target is the runnable that run13 made, and its own target is the z6.h0_2.
        val manager = (target as TaskRunnable).target as z6.h0_2
        // Only states 1 and 2 count as still loading; in any other state the timeout does nothing.
        if (manager.k != 1 && manager.k != 2) return
        manager.k = 4
        j0_2.j("Container load timed out after 5000ms.")
        // Every queued task in l is handed to executor d until the queue is empty.
        while (true) {
            val inner = manager
            if (inner.l.isEmpty()) return
            val task = inner.l.remove() as Runnable
            inner.d.execute(task)
        }
    }

    private fun run13() {
        val aggregator = target as z6.h0_2
        // The timeout work runs on d, not on the thread that called run13.
        aggregator.d.execute(TaskRunnable(12, this))
    }

    private fun run14() {
        j0_2.E("App's UI deactivated. Dispatching hits.")
        val client = (target as z6.f0_2).a.c
        // Dispatch is tried only when client.a() returns true; a RemoteException is logged and not
        // rethrown.
        if (client.a()) {
            try {
                client.e.a()
            } catch (remoteException: RemoteException) {
                j0_2.K("Error calling service to dispatch pending events", remoteException)
            }
        }
    }

    private fun run15() {
        val handler = target as z6.i0_2
        // With no container loaded only a message is logged; otherwise each container gets its own
        // J_2 on its own executor g.
        if (handler.a.isEmpty()) {
            j0_2.I("TagManagerBackend dispatch called without loaded container.")
        } else {
            for (container in handler.a.values as Collection<app.tags.K_2>) {
                val dispatch = app.tags.J_2(container, 0)
                val executor = container.g
                executor.execute(dispatch)
            }
        }
    }

    /**
     * Log texts for the checks in run8, passed to the logger's Y, H and W methods.
     */
    companion object {
        private const val REGISTRATION_HINT =
            "AnalyticsReceiver is not registered or is disabled. Register the receiver for reliable dispatching on non-Google Play devices. See http://goo.gl/8Rd3yj for instructions."
        private const val HELP_AT_RISK_HINT =
            "AnalyticsService is not registered or is disabled. Analytics service at risk of not starting. See http://goo.gl/8Rd3yj for instructions."
        private const val CAMPAIGN_NOT_REGISTERED =
            "CampaignTrackingReceiver is not registered, not exported or is disabled. Installation campaign tracking is not possible. See http://goo.gl/8Rd3yj for instructions."
        private const val MISSING_PERMISSION_ACCESS_NETWORK =
            "Missing required android.permission.ACCESS_NETWORK_STATE. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions"
        private const val MISSING_PERMISSION_INTERNET =
            "Missing required android.permission.INTERNET. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions"
        private const val GOOD_TO_GO =
            "AnalyticsService registered in the app manifest and enabled"
        private const val RECOMMENDATION_MESSAGE =
            "AnalyticsService not registered in the app manifest. Hits might not be delivered reliably. See http://goo.gl/8Rd3yj for instructions."
    }
}
