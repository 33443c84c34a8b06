/*
 * Builds a Store of push topics and starts two collectors in the given scope, so they run until
 * that scope is cancelled. The Store fetches through FetchPushTopicsCoroutine and keeps its data
 * in a flow-based source of truth made from PushTopicsDataProvider, SavePushTopicsCoroutine and
 * ResetPushTopicsCoroutine. One collector feeds the connectivity pipeline into togglePush, and the
 * other forwards each new user id to SetUserIdAction. The static updateTag adds or removes one tag
 * in a Batch profile attribute array.
 */
package app.push;

import org.mobilenativefoundation.store.store5.Fetcher;
import org.mobilenativefoundation.store.store5.StoreBuilder;
import kotlinx.coroutines.CoroutineScope;
import app.onboarding2.SubscriptionResultEffect;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;

import android.content.Context;
import org.mobilenativefoundation.store.store5.Store;

import com.batch.android.BatchProfileAttributeEditor;

import app.data.repository.UserRepository;
import org.mobilenativefoundation.store.store5.SourceOfTruth;
import app.di4.ConsentProvider;
import app.di4.SettingsKey;
import device.services.ActivityProvider;
import device.services.ConnectivityFlowProvider;
import timber.log.Timber;
import push.PushApiProvider;
import push.topics.TopicPreferences;
import androidx.work.WorkManager;

public final class PushSettingsManager {
    public final CoroutineScope scope;
    public final Context context;
    public final PushApiProvider repository;
    public final TopicPreferences preferences;
    public final WorkManager tracker;
    public final ActivityProvider activityHolder;
    public final kotlinx.coroutines.flow.Flow pushEnabledFlow;
    public final Store tags;

    public PushSettingsManager(CoroutineScope scope, Context context, PushApiProvider repository, TopicPreferences preferences, ConsentProvider settingsProto, WorkManager tracker, ConnectivityFlowProvider connectivityFlowProvider, ActivityProvider activityHolder, UserRepository topicRepository) {
        this.scope = scope;
        this.context = context;
        this.repository = repository;
        this.preferences = preferences;
        this.tracker = tracker;
        this.activityHolder = activityHolder;
        this.pushEnabledFlow = settingsProto.observe(SettingsKey.PushConsent);
        Fetcher fetcher = Fetcher.Companion.of(null, new FetchPushTopicsCoroutine(this));
        PushTopicsDataProvider reader = new PushTopicsDataProvider(this);
        SavePushTopicsCoroutine writer = new SavePushTopicsCoroutine(this);
        ResetPushTopicsCoroutine deleteAll = new ResetPushTopicsCoroutine(this);
        // The null fills the per-key delete slot of SourceOfTruth.ofFlow, so only the reset-all
        // coroutine can clear stored topics.
        SourceOfTruth storage = SourceOfTruth.Companion.ofFlow(reader, writer, null, deleteAll);
        StoreBuilder builder = PushTopicsStore.from(fetcher, storage);
        // The builder is set up before build() is called, so the built tags get this
        // scope.
        builder.scope(scope);
        // With the memory cache off, Store reads are served by the source of truth or the fetcher
        // rather than from memory.
        builder.disableCache();
        this.tags = builder.build();
        // Feeds the connectivity flow into togglePush
        SharedFlow connectivityFlow = connectivityFlowProvider.buildConnectivityFlow();
        // transformLatest cancels the PushConsentWhileOnline block for an older value when a newer
        // one arrives, and distinctUntilChanged drops repeats. A buffer capacity of -1 is the
        // conflated mode, so a slow togglePush sees only the latest value.
        kotlinx.coroutines.flow.Flow pushStateFlow = FlowKt.buffer(FlowKt.distinctUntilChanged(FlowKt.transformLatest(new OnlineFilter(connectivityFlow), new PushConsentWhileOnline(this))), -1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        // The descriptor togglePush(Z)V names a method that takes one boolean.
        SubscriptionResultEffect togglePush = new SubscriptionResultEffect(2, this, PushSettingsManager.class, "togglePush", "togglePush(Z)V", 4, 3);
        FlowKt.launchIn(FlowKt.onEach(pushStateFlow, togglePush), scope);
        // Passes each user id from the repository on to Batch
        kotlinx.coroutines.flow.Flow userIds = topicRepository.getUserId();
        kotlinx.coroutines.flow.Flow userIdFlow = FlowKt.distinctUntilChanged(userIds);
        // This instance has no completion; onEach calls its invoke for each value, which runs a
        // fresh copy made by create.
        SetUserIdAction setUserId = new SetUserIdAction(2, null);
        FlowKt.launchIn(FlowKt.onEach(userIdFlow, setUserId), scope);
    }

    /**
     * Logs at info level and then edits the array; e.g. add=true with attribute topics and tag
     * news logs "Add Batch tag: news (topics)" and calls addToArray.
     */
    public static void updateTag(BatchProfileAttributeEditor attributeEditor, String attribute, String tag, boolean add) {
        if (add) {
            Timber.Forest.i("Add Batch tag: " + tag + " (" + attribute + ")");
            attributeEditor.addToArray(attribute, tag);
        } else {
            Timber.Forest.i("Remove Batch tag: " + tag + " (" + attribute + ")");
            attributeEditor.removeFromArray(attribute, tag);
        }
    }
}
