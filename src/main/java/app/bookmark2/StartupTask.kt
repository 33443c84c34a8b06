/*
 * Runs one of many unrelated actions chosen by kind. Each action casts payload to the type it
 * needs and returns its result, or Unit when it runs only for its effect. The kinds cover building
 * a bookmark effect or count, opening the feature-flag preferences file, serialization descriptor
 * helpers, closing a screen or dialog, consent-model helpers, and building a URL for the current
 * navigation destination. A default branch cancels scheduled jobs and runs a database statement. A
 * payload of the wrong type fails its cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bookmark2

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.work.WorkerParameters
import androidx.work.impl.WorkDatabase_Impl
import app.article2.Article
import app.core3.AppUrlBuilder
import app.util4.CommonUtils
import app.core3.FeatureFlagsStore
import app.core3.UrlType
import app.main.BottomNavItem
import app.main.EnumOrdinalMap
import app.main.StartFlexibleUpdate
import app.onboarding.util.OnboardingUtils
import kotlinx.serialization.internal.hashCodeImpl
import com.sourcepoint.cmplibrary.data.network.model.ConsentRespExtKt
import com.sourcepoint.cmplibrary.data.network.model.optimized.ConsentStatusApiModelExtKt
import com.sourcepoint.cmplibrary.data.network.model.optimized.MessageMetaData
import com.sourcepoint.cmplibrary.data.network.model.optimized.MessagesResp
import com.sourcepoint.cmplibrary.data.network.model.optimized.PvDataResp
import com.sourcepoint.cmplibrary.data.network.model.optimized.USNatConsentData
import de.dorvonor.oneplatform.features.homeregion.ui.SelectHomeRegionAskPushDialogFragment
import de.dorvonor.oneplatform.features.main.fragment.TopLevelWebFragment
import de.dorvonor.oneplatform.features.pur.CmpWebviewActivity

class StartupTask(
    private val kind: Int,
    private val payload: Any?
) : () -> Any {
    override fun invoke(): Any {
        val target = payload
        // Kinds 0 through 16 each have their own branch. Every other value, including negatives,
        // lands in the default branch.
        when (kind) {
            // Wraps the Article in the same effect that BookmarkViewModel sends after a deletion.
            0 -> return SnackbarBookmarkDeletedState(target as Article)
            1 -> return (target as LoggedInState).articles.size
            2 -> return CommonUtils.preferencesFile((target as FeatureFlagsStore).appContext, "FEATURE_FLAGS_STORE")
            3 -> return OnboardingUtils.listOfArgs(target as WorkerParameters)
            4 -> { (target as kotlinx.serialization.descriptors.SerialDescriptorImpl).let { return it.hashCodeImpl(it.typeParametersDescriptors) } }
            5 -> { (target as I3.h_2).setProgressUpdateListener(null); return Unit }
            6 -> return Eg.d_2.x("kotlin.Unit", kotlinx.serialization.descriptors.StructureKind.OBJECT, emptyArray<kotlinx.serialization.descriptors.SerialDescriptor>(), hf.e_2(11, target as kotlinx.serialization.internal.ObjectSerializer<*>))
            7 -> { (target as CmpWebviewActivity).finish(); return Unit }
            8 -> { (target as SelectHomeRegionAskPushDialogFragment).dismiss(); return Unit }
            9 -> return StartFlexibleUpdate(target as s7.a_2)
            10 -> return ConsentRespExtKt.c(target as Map<*, *>)
            11 -> return ConsentStatusApiModelExtKt.a(target as USNatConsentData)
            12 -> return MessageMetaData.a(target as MessageMetaData)
            13 -> return MessagesResp.a(target as MessagesResp)
            14 -> return PvDataResp.a(target as PvDataResp)
            15 -> {
                val fragment = target as TopLevelWebFragment
                // Reading value forces the Lazy, so its AppUrlBuilder is created at this point if
                // it did not exist yet.
                val value = (fragment.stateLazy as Lazy<*>).value as AppUrlBuilder
                val navController = Mg.b_2.F(fragment)
                // When h() or its a is null, destinationName becomes the text "null". That text is
                // not "dialog", so it goes through the bottom-navigation lookup.
                val destinationName = navController.h()?.a ?: "null"
                // Dialog destinations fall back to the start page
                val type = if (destinationName != "dialog") {
                    // Takes the first BottomNavItem whose destinationId equals h of the current
                    // h() result. h() is read again for each candidate.
                    val item = BottomNavItem.items.firstOrNull { candidate ->
                        val current = navController.h()
                        current != null && candidate.destinationId == current.h
                    }
                    // No match maps to -1; otherwise the item's ordinal is translated through
                    // EnumOrdinalMap.switchMap. For example, a mapped value of 1 selects START,
                    // and both 4 and 13 select NEWS_TICKER. Values with no branch, including -1,
                    // throw IllegalStateException naming the item and the destination.
                    when (if (item == null) -1 else EnumOrdinalMap.switchMap[item.ordinal]) {
                        9 -> UrlType.DIGITAL
                        13 -> UrlType.NEWS_TICKER
                        1 -> UrlType.START
                        2 -> UrlType.REGION
                        3 -> UrlType.TICKER
                        4 -> UrlType.NEWS_TICKER
                        5 -> UrlType.PLUS
                        6 -> UrlType.GAMES
                        7 -> UrlType.MY_TENANT
                        else -> throw IllegalStateException(
                            "This Type " + (item ?: "null") + " (destination " + destinationName +
                                ") cannot be mapped to UrlResolver.Type"
                        )
                    }
                } else {
                    UrlType.START
                }
                return value.buildUrl(type)
            }
            16 -> { (target as y4.m_2).let { H4.c_2.a(it); return Unit } }
            else -> {
                val workManager = target as y4.p_2
                val sdkInt = Build.VERSION.SDK_INT
                val context = workManager.a
                // cancelAll is called only on API level 34 and above. On lower levels only the
                // scheduler loop below runs.
                if (sdkInt >= 34) {
                    B4.b_2.b(context).cancelAll()
                }
                // Cancel every job found in the job scheduler for this context
                val scheduler = context.getSystemService("jobscheduler") as JobScheduler
                val jobs = B4.g_2.e(context, scheduler)
                // A null or empty job list skips the loop. Otherwise each JobInfo id is passed to
                // B4.g_2.a together with the scheduler.
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs as ArrayList<JobInfo>) {
                        B4.g_2.a(scheduler, info.id)
                    }
                }
                val database = workManager.c
                val workSpecDao = database.y()
                val roomDatabase = workSpecDao.a as WorkDatabase_Impl
                roomDatabase.b()
                val statementHolder = workSpecDao.n as G4.h_2
                val statement = statementHolder.a()
                // The nesting fixes the order: c() runs, then statement.b(). r() follows only if
                // b() returns normally, l() always runs afterwards, and the statement is handed
                // back through f even when an exception escapes.
                try {
                    roomDatabase.c()
                    try {
                        statement.b()
                        roomDatabase.r()
                    } finally {
                        roomDatabase.l()
                    }
                } finally {
                    statementHolder.f(statement)
                }
                // Reached only after the database work finishes normally; an exception above skips
                // this call.
                y4.h_2.b(workManager.b, database, workManager.e)
                return Unit
            }
        }
    }
}
