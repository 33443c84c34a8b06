/*
 * Indexed supplier of values, one per case of the switch. It returns INSTANCE singletons for
 * several features, an empty flow, a new Matrix, fixed booleans, helpers from the consent library,
 * and an enum serializer for TermType. Each call to invoke evaluates only the chosen case. Cases
 * that use new return a fresh object on every call, while INSTANCE cases return the same shared
 * object.
 */
package app.lambdas;

import android.graphics.Matrix;

import app.epaper.EpaperDefaults;
import app.epaper.EpaperFallback;
import app.epaper.ViewModelDefaults;
import app.main.MainDefaults;
import app.main.MainFallback;
import app.main.MainInitial;
import app.podcast.search.BeltaTecDefaults;
import app.melvatra.MelvaTraDefaults;
import app.melvatra.MelvaTraFallback;
import app.ui4.LinkDefaults;
import billing2.BillingDefaults;
import com.sourcepoint.cmplibrary.data.network.converter.JsonConverterImplKt;
import com.sourcepoint.cmplibrary.model.exposed.MessageCategory;
import com.sourcepoint.cmplibrary.model.exposed.MessageSubCategory;

import de.dorvonor.oneplatform.data.remote.piano.models.TermType;
import de.dorvonor.oneplatform.features.main.MainActivity;

import homeregion.ui.HomeRegionDefaults;
import homeregion.ui.HomeRegionFallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import podcast.main.PodcastMainDefaults;

import java.lang.annotation.Annotation;
import timber.log.Timber;
import kotlin.NotImplementedError;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.serialization.internal.EnumsKt;

public final class ObjectSupplier implements Function0 {
	public final int index;

	public ObjectSupplier(int index) {
		this.index = index;
	}

	@Override
	public Object invoke() {
		switch (index) {
			case 0:
				return WebViewDefaults.INSTANCE;
			case 1:
				// A new PageState wrapping the shared default is built on each call.
				return new app.page.PageState(app.page.PageStateDefaults.INSTANCE);
			case 2:
				return FlowKt.emptyFlow();
			case 3:
				return EpaperDefaults.INSTANCE;
			case 4:
				return EpaperFallback.INSTANCE;
			case 5: {
				// Callers asking for index 5 receive null rather than an object.
				b0.Q0_2 retry = ViewModelDefaults.defaultRetry;
				return null;
			}
			case 6:
				// Index 6 logs a warning that carries a NotImplementedError, then returns Unit, so
				// the call completes normally without throwing.
				Timber.Forest.w(new NotImplementedError("setAccessToken is not implemented"));
				return Unit.INSTANCE;
			case 7:
				return LinkDefaults.INSTANCE;
			case 8:
				return JsonConverterImplKt.a();
			case 9:
				return MessageCategory.a();
			case 10:
				return MessageSubCategory.a();
			case 11:
				return BillingDefaults.INSTANCE;
			case 12:
				return PodcastMainDefaults.INSTANCE.create();
			case 13:
				// Each call gets a new Matrix, which starts as the identity, so one caller's
				// changes never reach another.
				return new Matrix();
			case 14:
				return Boolean.TRUE;
			case 15:
				return MelvaTraDefaults.INSTANCE;
			case 16:
				return MelvaTraFallback.INSTANCE;
			case 17:
				return BeltaTecDefaults.INSTANCE;
			case 18:
				return pg.A_2.b;
			case 19:
				return pg.u_2.b;
			case 20:
				return pg.s_2.b;
			case 21:
				return pg.y_2.b;
			case 22:
				return pg.g_2.b;
			case 23:
				return HomeRegionDefaults.INSTANCE;
			case 24:
				return HomeRegionFallback.INSTANCE;
			case 25:
				// The names and annotations arrays line up with TermType.values() by position, so
				// the constants map in declaration order to the serial names external, payment and
				// other. The null entries mean those constants carry no annotations.
				return EnumsKt.createMarkedEnumSerializer("de.dorvonor.oneplatform.data.remote.piano.models.TermType", TermType.values(), new String[]{"external", "payment", "other"}, new Annotation[][]{null, null, null});
			case 26: {
				int defaultIndex = MainActivity.DEFAULT_INDEX;
				// Index 26 always supplies false.
				return Boolean.FALSE;
			}
			case 27:
				return MainDefaults.INSTANCE;
			case 28:
				return MainFallback.INSTANCE;
			default:
				// Every index outside 0 to 28, including negatives, returns MainInitial.
				return MainInitial.INSTANCE;
		}
	}
}
