/*
 * Bundles many zero-argument callbacks into one class: invoke switches on id and casts first,
 * second and third to whatever that branch expects, so a mismatched combination fails with
 * ClassCastException only when invoked. Most branches share one build pattern: a new n_2 takes a
 * base URL from the first object's config, gets the second object in field a, receives the third
 * through b and returns e(). Ids 1, 3, 4 and 17 also add k_2(1) before b. The remaining branches
 * update stored work progress, forward to consent-library helpers, emit UI events or compute a
 * value from state holders.
 */
package navigation.section;

import B5.n_2;

import Bh.k_2;
import Bh.l;

import G4.m_2;

import H4.q_2;

import J3.N_2;

import K0.X_2;

import N0.T0_2;
import N0.q0_2;

import kotlinx.coroutines.BuildersKt;

import R.w2_2;

import Z3.v_2;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import api.ApiRetrofitFactory;

import app.download.ColoredRect;
import app.download.DownloadViewModel;

import b0.W_2;
import b0.a0_2;
import b0.b0_2;

import com.sourcepoint.cmplibrary.SpConsentLibImpl;
import com.sourcepoint.cmplibrary.core.web.CampaignModel;
import com.sourcepoint.cmplibrary.core.web.ConsentWebView;
import com.sourcepoint.cmplibrary.core.web.IConsentWebView;
import com.sourcepoint.cmplibrary.model.ConsentActionImpl;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;

import consent.RemoteUserConsentRepository;

import podcast.EpisodeRepository;

import i1.j_2;

import app.melvatra.SaveValueCoroutine;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.datetime.LocalDate;

import network.NetworkRetrofitFactory;

import org.json.JSONObject;

import overlay.DebugRect;

import push.PushApiProvider;

import region.ApiRegionConfigProvider;

import remote.RemoteRetrofitFactory;

import ui.zoom.B_2;

import subscription.CompletedSubscriptionsResult;
import subscription.SubscriptionEvent;
import subscription.SubscriptionViewModel;
import subscription.SubscriptionsResult;

import graphics.bridge.K_2;
import graphics.bridge.u_2;

import updater.WorkManagerUpToDateUpdater;

import vg.s_2;
import vg.y_2;

import x4.i_2;
import x4.x_2;

public final class SwitchTask implements Function0 {
    /**
     * Selects the branch in invoke; ids outside 0 to 19 run the default branch.
     */
    public final int id;
    /**
     * The three captured values are untyped here; their meaning and cast type depend on id.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchTask(Object first, Object second, Object third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.id) {
            case 0: {
                n_2 builder = new n_2();
                builder.d(((SectionRetrofitFactory) this.first).config.api.baseUrl);
                builder.a = (y_2) this.second;
                builder.b((l) this.third);
                return builder.e();
            }
            case 1: {
                n_2 builder = new n_2();
                builder.d(((RemoteUserConsentRepository) this.first).config.baseUrl);
                builder.a = (y_2) this.second;
                builder.a(new k_2(1));
                builder.b((l) this.third);
                return builder.e();
            }
            case 2:
                q_2 progressUpdater = (q_2) this.first;
                progressUpdater.getClass();
                UUID uuid = (UUID) this.second;
                String workSpecId = uuid.toString();
                x_2 logger = x_2.d();
                i_2 data = (i_2) this.third;
                // The uuid appears in this log text, and its string form is also the key used to
                // look up the work spec.
                String message = String.format("Updating progress for %s (%s)", new Object[]{uuid, data});
                String tag = q_2.c;
                logger.a(tag, message);
                WorkDatabase workDatabase = progressUpdater.a;
                // c opens a block on the work database that l closes on both the normal and the
                // throwing path; r runs only when the body finished without throwing.
                workDatabase.c();
                try {
                    G4.q_2 workSpec = workDatabase.y().j(workSpecId);
                    // An unknown id throws; the catch below logs it, closes the block and rethrows
                    // it to the caller.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    } else if (workSpec.b == 2) {
                        // Only a running work spec stores its progress
                        m_2 progress = new m_2(workSpecId, data);
                        G4.n_2 progressDao = workDatabase.x();
                        // The progress write runs in its own inner b, c, r, l sequence, with l in
                        // finally so it is closed even if k throws.
                        v_2 roomDatabase = (WorkDatabase_Impl) progressDao.a;
                        roomDatabase.b();
                        roomDatabase.c();
                        try {
                            ((G4.b_2) progressDao.b).k(progress);
                            roomDatabase.r();
                        } finally {
                            roomDatabase.l();
                        }
                    } else {
                        // Any non-running state only logs a warning; nothing is written and the
                        // call still returns null.
                        x_2.d().g(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    workDatabase.r();
                } catch (Throwable th) {
                    try {
                        x_2.d().c(tag, "Error updating Worker progress", th);
                        throw th;
                    } finally {
                        workDatabase.l();
                    }
                }
                workDatabase.l();
                return null;
            case 3: {
                n_2 builder = new n_2();
                builder.d(((WorkManagerUpToDateUpdater) this.first).config.baseUrl);
                builder.a = (y_2) this.second;
                builder.a(new k_2(1));
                builder.b((l) this.third);
                return builder.e();
            }
            case 4: {
                n_2 builder = new n_2();
                builder.d(((RemoteRetrofitFactory) this.first).config.baseUrl);
                builder.a = (y_2) this.second;
                builder.a(new k_2(1));
                builder.b((l) this.third);
                return builder.e();
            }
            case 5:
                // x on first is called only for a completed result, but the event goes to the view
                // model in every case.
                if (((SubscriptionsResult) ((W_2) this.third).getValue()) instanceof CompletedSubscriptionsResult) {
                    ((N_2) this.first).x();
                }
                ((SubscriptionViewModel) this.second).onEvent(SubscriptionEvent.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                ((Function1) this.first).invoke(new LocalDate(((a0_2) this.second).g(), ((a0_2) this.third).g() + 1, 1));
                return Unit.INSTANCE;
            case 7:
                // When the flag in first is true the value comes from second's g(), otherwise from
                // the number held in third; both are boxed as Long.
                return ((Boolean) ((W_2) this.first).getValue()).booleanValue() ? Long.valueOf(((b0_2) this.second).g()) : Long.valueOf(((Number) ((W_2) this.third).getValue()).longValue());
            case 8:
                W_2 textState = (W_2) this.third;
                // The state is cleared before the callback runs, so the callback always receives
                // the empty string.
                textState.setValue("");
                ((Function1) this.first).invoke((String) textState.getValue());
                T0_2 controller = (T0_2) this.second;
                // The controller may be null; then only the clearing and the callback happen.
                if (controller != null) {
                    ((q0_2) controller).a();
                }
                return Unit.INSTANCE;
            case 9:
                // Ids 9 to 13 only forward the three captures to static helpers; argument order
                // differs per helper, e.g. the CampaignModel comes first for r but second for
                // ConsentWebView.g.
                return SpConsentLibImpl.r((CampaignModel) this.first, (SpConsentLibImpl) this.second, (Integer) this.third);
            case 10:
                return SpConsentLibImpl.o((SpConsentLibImpl) this.first, (String) this.second, (JSONObject) this.third);
            case 11:
                return SpConsentLibImpl.u((SpConsentLibImpl) this.first, (ConsentActionImpl) this.second, (IConsentWebView) this.third);
            case 12:
                return SpConsentLibImpl.n((SpConsentLibImpl) this.first, (String) this.second, (SPConsents) this.third);
            case 13:
                return ConsentWebView.g((ConsentWebView) this.first, (CampaignModel) this.second, (s_2) this.third);
            case 14:
                j_2 layoutResult = (j_2) ((DownloadViewModel) this.first).layoutResult.getValue();
                B_2 zoomState = (B_2) this.second;
                long offset = zoomState.h().d;
                long size = zoomState.h().b;
                // A missing layout result, or a size with either component equal to zero, yields
                // the empty list instead of rectangles.
                if (layoutResult != null && X_2.b(size) != 0.0f && X_2.c(size) != 0.0f) {
                    Iterable<DebugRect> iterable = (Iterable) ((Function2) this.third).invoke(layoutResult, new X_2(size));
                    // Pre-sizes the list to the iterable's size when it is a collection, otherwise
                    // to 10.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (DebugRect debugRect : iterable) {
                        // Each rectangle's bounds go through K_2.H and then j with the two
                        // components of offset; highlighted rectangles get color u_2.f, the rest
                        // u_2.h.
                        t0.h_2 rect = K_2.H(debugRect.bounds).j(t0.f_2.f(offset), t0.f_2.g(offset));
                        long color = debugRect.highlighted ? u_2.f : u_2.h;
                        arrayList.add(new ColoredRect(rect, color));
                    }
                    result = arrayList;
                } else {
                    result = EmptyList.INSTANCE;
                }
                return result;
            case 15: {
                n_2 builder = new n_2();
                builder.d(((NetworkRetrofitFactory) this.first).config.api.baseUrl);
                builder.a = (y_2) this.second;
                builder.b((l) this.third);
                return builder.e();
            }
            case 16:
                // Starts SaveValueCoroutine in the given scope and returns Unit right away without
                // waiting for it to finish.
                BuildersKt.launch((kotlinx.coroutines.internal.ContextScope) this.first, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveValueCoroutine((w2_2) this.second, (String) this.third, null));
                return Unit.INSTANCE;
            case 17: {
                n_2 builder = new n_2();
                builder.d(((ApiRegionConfigProvider) this.first).config.api.baseUrl);
                builder.a = (y_2) this.second;
                builder.a(new k_2(1));
                builder.b((l) this.third);
                return builder.e();
            }
            case 18: {
                n_2 builder = new n_2();
                builder.d(((PushApiProvider) this.first).config.api.baseUrl);
                builder.a = (y_2) this.second;
                builder.b((l) this.third);
                return builder.e();
            }
            case 19: {
                n_2 builder = new n_2();
                builder.d(((ApiRetrofitFactory) this.first).config.baseUrl);
                builder.a = (y_2) this.second;
                builder.b((l) this.third);
                return builder.e();
            }
            // Every id not matched above, negatives included, lands here, so an unexpected id
            // casts first to EpisodeRepository.
            default: {
                n_2 builder = new n_2();
                builder.d(((EpisodeRepository) this.first).config.api.baseUrl);
                builder.a = (y_2) this.second;
                builder.b((l) this.third);
                return builder.e();
            }
        }
    }
}
