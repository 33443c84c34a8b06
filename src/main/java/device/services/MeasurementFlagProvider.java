/*
 * Returns one value chosen by an integer id and also supplies an H8.a_2 instance. Each d0 branch
 * calls get() on a static b field, reads another static field's a() and converts the result to
 * Boolean, Long, int or String. Callers therefore get an Object whose runtime type depends on
 * flagId.
 */
package device.services;

import app.ads.RetrofitBuilder;

import E6.B_2;

import F7.r_2;

import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.R3;
import com.google.android.gms.internal.measurement.T2_2;
import com.google.android.gms.internal.measurement.U3_2;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.W3_2;
import com.google.android.gms.internal.measurement.Y2_2;
import com.google.android.gms.internal.measurement.Z2_2;
import com.google.android.gms.internal.measurement.a3;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.s4_2;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.android.gms.internal.measurement.x3;
import com.google.android.gms.internal.measurement.z3_2;

import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService;

public final class MeasurementFlagProvider implements B_2, ff.a_2 {
	/**
	 * Set once at construction and read only by d0; get() does not look at it.
	 */
	public final int flagId;

	public MeasurementFlagProvider(int flagId) {
		this.flagId = flagId;
	}

	/**
	 * Fixes the id at 28, which d0 handles in its default branch.
	 */
	public MeasurementFlagProvider(RetrofitBuilder builder) {
		this.flagId = 28;
	}

	/**
	 * Fixes the id at 29, which d0 also handles in its default branch; the service is only asked
	 * for its application context.
	 */
	public MeasurementFlagProvider(PodcastAudioService service) {
		this.flagId = 29;
		service.getApplicationContext();
	}

	@Override
	public Object d0() {
		// The cases cover every id from 3 to 25. Any other id, such as 0, 1, 28 or 29, takes the
		// default branch.
		switch (flagId) {
			default: {
				x3.b.get();
				Boolean value = (Boolean) z3_2.a.a();
				// getClass() throws NullPointerException on a null value, so the Boolean branches
				// never return null.
				value.getClass();
				return value;
			}
			case 25: {
				h4_2.b.get();
				Boolean value = (Boolean) j4_2.e.a();
				value.getClass();
				return value;
			}
			case 24: {
				h4_2.b.get();
				Boolean value = (Boolean) j4_2.b.a();
				value.getClass();
				return value;
			}
			case 23:
				Y2_2.b.get();
				// The narrowing cast keeps only the low 32 bits, so 4294967297L becomes 1 and
				// 2147483648L becomes -2147483648. A null Long throws on unboxing.
				return (int) ((Long) a3.a.a()).longValue();
			case 22: {
				P3_2.b.get();
				Boolean value = (Boolean) R3.a.a();
				value.getClass();
				return value;
			}
			case 21: {
				T2_2.b.get();
				Boolean value = (Boolean) V2_2.c.a();
				value.getClass();
				return value;
			}
			case 20:
				T2_2.b.get();
				return (int) ((Long) V2_2.u.a()).longValue();
			case 19: {
				T2_2.b.get();
				// The Long is returned boxed and not narrowed, unlike the int branches such as 17
				// and 20.
				Long value = (Long) V2_2.i.a();
				value.getClass();
				return value;
			}
			case 18:
				T2_2.b.get();
				// String branches return the value as is, with no null check, unlike the Boolean
				// and Long branches.
				return (String) V2_2.g.a();
			case 17:
				T2_2.b.get();
				return (int) ((Long) V2_2.d.a()).longValue();
			case 16:
				T2_2.b.get();
				return (int) ((Long) V2_2.q.a()).longValue();
			case 15:
				U3_2.b.get();
				return (String) W3_2.f.a();
			case 14:
				T2_2.b.get();
				return (int) ((Long) V2_2.r.a()).longValue();
			case 13: {
				T2_2.b.get();
				Long value = (Long) V2_2.b0.a();
				value.getClass();
				return value;
			}
			case 12: {
				T2_2.b.get();
				Long value = (Long) V2_2.F.a();
				value.getClass();
				return value;
			}
			case 11: {
				Z2_2.b.get();
				Boolean value = (Boolean) b3_2.b.a();
				value.getClass();
				return value;
			}
			case 10:
				T2_2.b.get();
				return (String) V2_2.l.a();
			case 9: {
				s4_2.b.get();
				Boolean value = (Boolean) t4_2.a.a();
				value.getClass();
				return value;
			}
			case 8: {
				D3_2.b.get();
				Boolean value = (Boolean) F3_2.a.a();
				value.getClass();
				return value;
			}
			case 7:
				T2_2.b.get();
				return (int) ((Long) V2_2.U.a()).longValue();
			case 6: {
				I3_2.b.get();
				Boolean value = (Boolean) K3_2.b.a();
				value.getClass();
				return value;
			}
			case 5: {
				g4_2.b.get();
				Boolean value = (Boolean) i4_2.a.a();
				value.getClass();
				return value;
			}
			case 4: {
				a4_2.b.get();
				Boolean value = (Boolean) c4_2.a.a();
				value.getClass();
				return value;
			}
			case 3: {
				f3_2.b.get();
				Boolean value = (Boolean) h3_2.a.a();
				value.getClass();
				return value;
			}
		}
	}

	@Override
	public Object get() {
		// The result does not depend on flagId; the object passed to r_2.v is the one returned.
		H8.a_2 instance = H8.a_2.e();
		r_2.v(instance);
		return instance;
	}
}
