package app.push;

import A0.G_2;
import A5.p_2;
import kotlinx.coroutines.CoroutineScope;
import Oc.P_2;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;

import android.content.Context;
import android.support.v4.media.session.n_2;

import com.batch.android.BatchProfileAttributeEditor;

import app.data.repository.PushTopicsRepository;
import app.data.repository.RepositoryProvider;
import app.di4.ConsentProvider;
import app.di4.SettingsKey;
import device.services.ActivityProvider;
import device.services.ConnectivityFlowProvider;
import timber.log.Timber;
import push.PushApiProvider;
import push.topics.TopicPreferences;
import tracking.Tracker;

/**
 * Wires push consent, connectivity-driven calls to togglePush and user id forwarding to Batch, all
 * collected on the given scope.
 */
public final class PushSettingsManager {
    public final CoroutineScope scope;
    public final Context context;
    public final PushApiProvider repository;
    public final TopicPreferences preferences;
    public final Tracker tracker;
    public final ActivityProvider tagFlow;
    public final kotlinx.coroutines.flow.Flow pushEnabledFlow;
    public final n_2 tags;

    public PushSettingsManager(CoroutineScope scope, Context context, PushApiProvider repository, TopicPreferences preferences, ConsentProvider settingsProto, Tracker tracker, ConnectivityFlowProvider connectivityFlowProvider, ActivityProvider tagFlow, RepositoryProvider topicRepository) {
        this.scope = scope;
        this.context = context;
        this.repository = repository;
        this.preferences = preferences;
        this.tracker = tracker;
        this.tagFlow = tagFlow;
        this.pushEnabledFlow = settingsProto.observe(SettingsKey.PushConsent);
        f0.c_2 fetcher = qh.d_2.b(new g_2(this, null));
        a_2 reader = new a_2(this, 0);
        C4.k_2 writer = new C4.k_2(this, null, 20);
        new i_2(this, null);
        G4.l storage = new G4.l(reader, writer);
        p_2 builder = new p_2(fetcher, storage);
        // The builder's fields are assigned before o() is called, so the built tags get this
        // scope.
        builder.f = scope;
        builder.g = null;
        this.tags = builder.o();
        // Feeds the connectivity flow into togglePush
        SharedFlow connectivityFlow = connectivityFlowProvider.buildConnectivityFlow();
        kotlinx.coroutines.flow.Flow pushStateFlow = FlowKt.buffer(FlowKt.distinctUntilChanged(FlowKt.transformLatest(new Cb.k_2(connectivityFlow, 4), new B.l(null, this, 22))), -1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        // The name and signature strings refer to togglePush taking a boolean; keep them in step
        // if that method is renamed or its parameters change.
        P_2 togglePush = new P_2(2, this, PushSettingsManager.class, "togglePush", "togglePush(Z)V", 4, 3);
        FlowKt.launchIn(new Ed.n_2(pushStateFlow, 10, togglePush), scope);
        // Passes each user id from the repository on to Batch
        Ed.n_2 userIds = ((PushTopicsRepository) topicRepository).getTags();
        kotlinx.coroutines.flow.Flow userIdFlow = FlowKt.distinctUntilChanged(new Fa.g_2(userIds, 1));
        // This instance is only a template: invoke calls create, which builds a fresh action for
        // each emitted user id.
        SetUserIdAction setUserId = new SetUserIdAction(2, null);
        FlowKt.launchIn(new Ed.n_2(userIdFlow, 10, setUserId), scope);
    }

    /**
     * When add is true the tag is appended to the attribute's array, otherwise it is removed; both
     * paths log at info level.
     */
    public static void updateTag(BatchProfileAttributeEditor attributeEditor, String attribute, String tag, boolean add) {
        if (add) {
            Timber.Forest.i(G_2.j("Add Batch tag: ", tag, " (", attribute, ")"));
            attributeEditor.addToArray(attribute, tag);
        } else {
            Timber.Forest.i(G_2.j("Remove Batch tag: ", tag, " (", attribute, ")"));
            attributeEditor.removeFromArray(attribute, tag);
        }
    }
}
