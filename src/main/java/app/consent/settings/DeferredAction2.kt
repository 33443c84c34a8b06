/*
 * Packs up to four untyped captured values and an integer kind into one no-argument callback.
 * invoke casts the fields back to the types that kind expects and runs that action. Kinds 0 and 1
 * record a settings click and then send a support email or open a store link. Kind 2 moves
 * enqueued work into a foreground service, and the remaining kinds forward the four fields to
 * static consent-library calls. The secondary constructors fix the field order and kind for kinds
 * 1, 2 and 6; a mismatch between fields and kind fails at the casts with ClassCastException.
 */
package app.consent.settings

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.newWakeLock
import app.analytics2.PrefsStore
import app.consent.CampaignCallback
import app.feedback.FeedbackConfig
import app.links.StoreLinks
import app.navigation.UriNavigator
import app.shared.HashMixer
import app.util.ContextUtils
import app.util2.CommonUtilsKt
import com.sourcepoint.cmplibrary.SpConsentLibImpl
import com.sourcepoint.cmplibrary.core.web.CampaignModel
import com.sourcepoint.cmplibrary.core.web.ConsentWebView
import com.sourcepoint.cmplibrary.core.web.IConsentWebView
import com.sourcepoint.cmplibrary.data.local.DataStorageCcpa
import com.sourcepoint.cmplibrary.data.local.DataStorageGdpr
import com.sourcepoint.cmplibrary.data.local.DataStorageUSNat
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.util.SpUtils
import java.util.UUID

/**
 * Fields are Any? so one class serves every kind, and which object sits in which field depends
 * only on kind.
 */
class DeferredAction2(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : Function0<Any?> {
    /**
     * Puts the context second and the id third, the slots the kind 2 branch reads them from.
     */
    constructor(updater: WorkForegroundUpdater, id: UUID, foregroundInfo: ForegroundInfo, context: Context) : this(updater, context, id, foregroundInfo, 2)
    constructor(tracker: PrefsStore, context: Context, storeLinks: StoreLinks, feedbackConfig: FeedbackConfig, navigator: UriNavigator) : this(tracker, context, storeLinks, navigator, 1)
    /**
     * Puts the GDPR store first and the context second, the order the else branch expects; that
     * branch is also reached by any kind above 5.
     */
    constructor(context: Context, gdpr: DataStorageGdpr, ccpa: DataStorageCcpa, usNat: DataStorageUSNat) : this(gdpr, context, ccpa, usNat, 6)


  override fun invoke(): Any? {
    when (this.kind) {
        0 -> {
            val context = this.second as Context
            (this.first as PrefsStore).trackClick("einstellungen", context.getString(2132017933))
            // The safe cast yields null for a logged-out state, another state or a null value, and
            // sendSupportEmail then gets null subscriptions and account data.
            val loggedIn = ((this.fourth as State<*>).value as SubscriptionState?) as? LoggedInState
            CommonUtilsKt.sendSupportEmail(context, loggedIn?.subscriptions, loggedIn?.accountData, this.third as FeedbackConfig)
            return Unit
        }
        1 -> {
            (this.first as PrefsStore).trackClick("einstellungen", (this.second as Context).getString(2132017931))
            // The package name is fixed, so this action always opens the same store entry,
            // whatever the context.
            val uri = (this.third as StoreLinks).buildOpenPlayStoreUri("com.example.app")
            (this.fourth as UriNavigator).openUri(uri)
            return Unit
        }
        2 -> {
            // Moves the enqueued work into the foreground service and posts its notification
            val updater = this.first as WorkForegroundUpdater
            val id = this.third as UUID
            val foregroundInfo = this.fourth as ForegroundInfo
            val context = this.second as Context
            val workSpecId = id.toString()
            // The spec is looked up by the UUID's string form, the same key used for the processor
            // maps below.
            val workSpec = updater.mWorkSpecDao.getWorkSpec(workSpecId)
            // Fails fast if the work is unknown or its state counts as finished, so a finished
            // worker can't be moved to the foreground.
            if (workSpec == null || HashMixer.isFinished(workSpec.state)) {
                throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
            }
            val processor = updater.mForegroundProcessor
            // Map moves and the wake lock field change together under the processor's lock, so
            // concurrent calls never see a wrapper in both maps.
            synchronized(processor.mLock) {
                Logger.get().info(Processor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground")
                // Removing before putting moves each id at most once; if nothing is enqueued under
                // this id, no foreground service is started here.
                val wrapper = processor.mEnqueuedWorkMap.remove(workSpecId) as WorkerWrapper?
                if (wrapper != null) {
                    // Only the first foreground work creates and acquires the wake lock, and later
                    // works reuse the one already held.
                    if (processor.mForegroundLock == null) {
                        val wakeLock = newWakeLock(processor.mAppContext, "ProcessorForegroundLck")
                        processor.mForegroundLock = wakeLock
                        wakeLock.acquire()
                    }
                    processor.mForegroundWorkMap.put(workSpecId, wrapper)
                    val intent = SystemForegroundDispatcher.createStartForegroundIntent(processor.mAppContext, ContextUtils.generationalId(wrapper.workSpec), foregroundInfo)
                    processor.mAppContext.startForegroundService(intent)
                }
            }
            // The notify intent is sent whether or not a wrapper was moved above. It carries the
            // notification, its id, the service type, and the spec's id and generation.
            val generationalId = ContextUtils.generationalId(workSpec)
            context.startService(Intent(context, SystemForegroundService::class.java).setAction("ACTION_NOTIFY").putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId).putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType).putExtra("KEY_NOTIFICATION", foregroundInfo.notification).putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId).putExtra("KEY_GENERATION", generationalId.generation))
            // Returns null where kinds 0 and 1 return Unit.
            return null
        }
        // Kinds 3 to 5 pass the four fields in stored order, each cast to the callee's parameter
        // type, and return its result unchanged.
        3 -> return SpConsentLibImpl.JSReceiverDelegate.b(this.first as IConsentWebView, this.second as CampaignModel, this.third as CampaignCallback, this.fourth as CampaignType)
        4 -> return SpConsentLibImpl.JSReceiverDelegate.d(this.first as SpConsentLibImpl, this.second as IConsentWebView, this.third as CampaignModel, this.fourth as CampaignType)
        5 -> return ConsentWebView.d(this.first as CampaignModel, this.second as ConsentWebView, this.third as CampaignType, this.fourth as CampaignCallback)
        else -> {
            // Note the swapped order: the context comes from second and the GDPR store from first.
            return SpUtils.b(this.second as Context, this.first as DataStorageGdpr, this.third as DataStorageCcpa, this.fourth as DataStorageUSNat)
        }
    }
  }
}
