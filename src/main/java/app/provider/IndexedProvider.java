/*
 * Supplies values on demand through one Function0 type: the id given at construction selects which
 * branch of invoke runs. Branches build enum serializers from explicit serial-name arrays, return
 * shared singleton objects, create new empty collections, assemble a logger, or throw. Branches
 * that construct objects produce a new instance on every call, while singleton branches return the
 * same object each time. Any id outside 0 to 28 reaches the default branch.
 */
package app.provider;

import C9.g_2;

import O.t;

import Z5.i_2;

import app.calendar.CalendarDefaults;

import app.compose.layout.OnePlatformColors;

import app.digital.onboarding.MediaItemKey;
import app.digital.onboarding.ShowDialogEffect;
import app.digital.onboarding.ShowTooltipEffect;

import app.lambdas.DefaultEntry;
import app.lambdas.EmptyEntry;
import app.lambdas.FallbackEntry;
import app.lambdas.InitialEntry;
import app.lambdas.NoneEntry;

import b0.P_2;

import com.sourcepoint.mobile_core.network.requests.IncludeData;
import com.sourcepoint.mobile_core.network.responses.MessagesResponse;

import de.dorvonor.oneplatform.features.analytics.Command;
import de.dorvonor.oneplatform.features.navigation.data.remote.Type;
import de.dorvonor.oneplatform.features.webview.model.ModalType;
import de.dorvonor.oneplatform.features.webview.model.PageType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumsKt;

import org.koin.compose.error.UnknownKoinContext;

import graphics.bridge.u_2;

import uh.d_2;

import vg.x_2;
import vg.y_2;

import app.ui5.c_2;

public final class IndexedProvider implements Function0 {
    /**
     * Fixed for the object's lifetime, so one instance always takes the same branch of invoke.
     */
    public final int id;

    public IndexedProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        g_2 logger;
        switch (this.id) {
            case 0:
                return com.sourcepoint.mobile_core.network.requests.IncludeData.MspaBinaryFlag.a();
            case 1:
                return IncludeData.MspaTernaryFlag.a();
            case 2:
                // The serial names and the annotation array are paired with Type.values() by
                // index, so each holds one entry per constant, five here.
                return EnumsKt.createMarkedEnumSerializer("de.dorvonor.oneplatform.features.navigation.data.remote.Type", Type.values(), new String[]{"External", "Article", "Frontpage", "Button", "None"}, new Annotation[][]{null, null, null, null, null});
            case 3:
                return MessagesResponse.Campaign.a();
            case 4:
                return new y_2(new x_2());
            case 5:
                // Every logger this branch returns wraps this delegate, either directly or inside
                // the t object.
                i_2 delegate = new i_2(20);
                Class<?> logClass;
                try {
                    // Without android.util.Log on the classpath, the branch returns at once with a
                    // logger around the bare delegate.
                    logClass = Class.forName("android.util.Log");
                } catch (ClassNotFoundException e) {
                    return new g_2(delegate);
                }
                // Logs through android.util.Log.i only when that method can be resolved
                if (!(d_2.b().a() instanceof c_2)) {
                    logger = new g_2(delegate);
                } else {
                    t logcatLogger = new t();
                    logcatLogger.a = delegate;
                    Method method = null;
                    try {
                        // A failed lookup is swallowed and leaves method null, and that null is
                        // stored in t.b as it is.
                        method = logClass.getDeclaredMethod("i", String.class, String.class);
                    } catch (Throwable e) {
                    }
                    logcatLogger.b = method;
                    logger = new g_2(logcatLogger);
                }
                return logger;
            case 6:
                return EnumsKt.createMarkedEnumSerializer("command", Command.values(), new String[]{"logEvent", "setUserParam", "setDefaultParam"}, new Annotation[][]{null, null, null});
            case 7:
                // Id 7 produces null rather than an object.
                return null;
            case 8:
                // Each call returns a new map that keeps insertion order; ids 15 and 16 likewise
                // each return a new list.
                return new LinkedHashMap();
            case 9:
                // Ids 9 and 13 make the same call with identical arguments.
                return b0.d_2.L(Boolean.FALSE, P_2.f);
            case 10:
                return ShowDialogEffect.INSTANCE;
            case 11:
                return ShowTooltipEffect.INSTANCE;
            case 12:
                return MediaItemKey.INSTANCE;
            case 13:
                return b0.d_2.L(Boolean.FALSE, P_2.f);
            case 14:
                return CalendarDefaults.INSTANCE;
            case 15:
                return new ArrayList();
            case 16:
                return new ArrayList();
            case 17:
                // The one color value fills all nine parameters of OnePlatformColors.
                long color = u_2.j;
                return new OnePlatformColors(color, color, color, color, color, color, color, color, color);
            case 18:
                return EnumsKt.createMarkedEnumSerializer("de.dorvonor.oneplatform.features.webview.model.ModalType", ModalType.values(), new String[]{"content", "archive", "location", "unknown", "purchase"}, new Annotation[][]{null, null, null, null, null});
            case 19:
                return EnumsKt.createMarkedEnumSerializer("de.dorvonor.oneplatform.features.webview.model.PageType", PageType.values(), new String[]{"frontpage", "article", "gallery", "video", "dta", "unknown"}, new Annotation[][]{null, null, null, null, null, null});
            case 20:
                // Ids 20 and 21 differ only in the first argument to s, 600 versus 1700, and the
                // second argument to p, 2 versus 1.
                return y.e_2.p(y.e_2.s(600, 200, null, 4), 2, 4);
            case 21:
                return y.e_2.p(y.e_2.s(1700, 200, null, 4), 1, 4);
            case 22:
                // Ids 22 and 23 never return: invoke throws UnknownKoinContext to its caller.
                throw new UnknownKoinContext();
            case 23:
                throw new UnknownKoinContext();
            case 24:
                return Unit.INSTANCE;
            case 25:
                return DefaultEntry.INSTANCE;
            case 26:
                return EmptyEntry.INSTANCE;
            case 27:
                return NoneEntry.INSTANCE;
            case 28:
                return InitialEntry.INSTANCE;
            // Reached for every id other than 0 through 28, negatives included.
            default:
                return FallbackEntry.INSTANCE;
        }
    }
}
