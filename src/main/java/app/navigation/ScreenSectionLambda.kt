/*
 * Runs one of twelve numbered cases, or a fallback, chosen by mode, and casts p0 and the stored
 * context to what that case needs. In every case p1 is the composer and p2 is an Int flag word,
 * and a context of the wrong type throws ClassCastException. Most cases call composer.L() instead
 * of their content when p2 and 0x11 equal 16 and composer.x() is true; mode 11 uses its own test.
 * Mode 3 alone returns a value, a String; the rest return Unit or throw.
 */
package app.navigation

import A0.G_2
import B.e0_2
import E.b0_2
import E.y0_2
import Pb.s_2
import Pb.t
import Pb.u_2
import Pb.v_2
import R.I3_2
import R.J3_2
import R.K3_2
import R.W_2
import R.Y_2
import R.b3_2
import R.e3
import R.w2_2
import X.C_2
import X.E0_2
import androidx.compose.foundation.lazy.LazyItemScope
import b0.P0_2
import b0.a0_2
import b0.o_2
import app.epaper.H0_2
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import app.bookmark2.r_2
import n6.Editions
import n6.ErrorScreen
import n6.HandleGeneric
import graphics.bridge.K_2

/**
 * mode is fixed at construction, so an instance always runs the same case; context is that case's
 * single input.
 */
internal class ScreenSectionLambda(private val mode: Int, private val context: Any?) : Function3<Any?, Any?, Any?, Any?> {
	override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
		when (mode) {
			0->{
				val p0 = p0 as List<b3_2>
				val tab = p1 as o_2
				val p2 = p2 as Int
				
				// context's value must be an Int index within p0, or the lookup throws
				// IndexOutOfBoundsException.
				val info = p0[(context as P0_2).value as Int]
				e3.a.b(
					n0.a_2.b(n0.l.a, e0_2(7, info)),
					0.0f,
					(tab.k(Y_2.a) as W_2).d(),
					tab,
					0,
					2
				)
				
				return Unit
			}
			1-> {
				val scope = p0 as y0_2
				val composer = p1 as o_2
				val p2 = p2 as Int
				if ((p2 and 0x11) == 16 && composer.x()) {
					composer.L()
				} else {
					// Same call as mode 4, with the text from SelectableEdition.c and the l_3 of
					// the J3_2 read at K3_2.b.
					I3_2.b(
						(context as SelectableEdition).c,
						null,
						0L,
						0L,
						null,
						null,
						null,
						0L,
						null,
						null,
						0L,
						0,
						false,
						0,
						0,
						null,
						(composer.k(K3_2.b) as J3_2).l_3,
						composer,
						0,
						0,
						65534
					)
				}
				return Unit
			}
			2->{
				p0 as v_2
				val composer = p1 as o_2
				p2 as Int
				
				timber.log.Timber.d("Collect state: $p0")

				// Picks a branch by p0's runtime type; each branch opens composer.R with its own
				// key and closes with composer.p(false).
				when(p0) {
					is s_2 -> {
						composer.R(888610776)
						HandleGeneric(0, composer)
						composer.p(false)
					}
					is t -> {
						composer.R(888613242)
						ErrorScreen(0, composer)
						composer.p(false)
					}
					is u_2 -> {
						composer.R(888616196)

						composer.R(888620855)
						val viewModel = context as Pb.m_2
						val r = composer.h(viewModel)
						val a = composer.G()
						// Builds a new Cb.d_2(29, viewModel) and stores it via composer.b0 when
						// composer.h(viewModel) is true or composer.G() gives b0.k_2.a; otherwise
						// it reuses what G() gave.
						val onSelect = (if (r || a === b0.k_2.a) {
							val r1 = Cb.d_2(29, viewModel)
							composer.b0(r1)
							r1
						} else a) as Function1<*, *>
						composer.p(false)
						Editions(p0.b, false, onSelect, composer, 48)
						composer.p(false)
					}
					else -> throw G_2.p(888608836, composer, false)
				}
				return Unit
			}
			3->{
				val year = p0 as Long
				val composer = p1 as o_2
				val p2 = p2 as Int
				composer.R(2096437686)
				
				// The year goes through H0_2's b.a, then G4.s_2, C4.l twice and Eg.l.x, and ends
				// as the String value.
				val calendar = (context as H0_2).b.a(year)
				
				val value = Eg.l.x(
					C4.l(9, C4.l(8, G4.s_2(calendar, 3))),
					null,
					composer,
					48
				).value as String
				composer.p(false)
				return value
			}
			4->{
				val row = p0 as y0_2
				val composer = p1 as o_2
				val p2 = p2 as Int

				if ((p2 and 0x11) == 16 && composer.x()) {
					composer.L()
				} else {
					I3_2.b(
						(context as EditionDef).b,
						null,
						0L,
						0L,
						null,
						null,
						null,
						0L,
						null,
						null,
						0L,
						0,
						false,
						0,
						0,
						null,
						(composer.k(K3_2.b) as J3_2).l_3,
						composer,
						0,
						0,
						65534
					)
				}
				return Unit
			}
			5->{
				val p0 = p0 as LazyItemScope
				val composer = p1 as o_2
				val p2 = p2 as Int
				
				if ((p2 and 0x11) == 16 && composer.x()) {
					composer.L()
				} else {
					context as List<*>
					// An empty list calls s7.b_2.r; otherwise the size is passed on, so a
					// three-item list calls s7.b_2.a(3, composer, 0).
					if (context.isEmpty()) {
						composer.R(-761299600)
						s7.b_2.r(0, composer)
						composer.p(false)
					} else {
						composer.R(-761224859)
						s7.b_2.a(context.size, composer, 0)
						composer.p(false)
					}
				}
				
				return Unit
			}
			6-> {
				val p0 = p0 as w2_2
				val composer = p1 as o_2
				val p2 = p2 as Int
				if ((p2 and 0x11) == 16 && composer.x()) {
					composer.L()
				} else {
					s7.b_2.v(context as w2_2, null, null, composer, 6)
				}
				return Unit
			}
			7->{
				val row = p0 as y0_2
				val composer = p1 as o_2
				val p2 = p2 as Int
				
				if ((p2 and 0x11) == 16 && composer.x()) {
					composer.L()
				} else {
					composer.R(1878738120)
					val a = composer.G()
					// No inputs are checked here: Id.i_2(context, 11) is built only when
					// composer.G() gives b0.k_2.a.
					val r1 = if (a === b0.k_2.a) {
						val r = Id.i_2(context as b0.W_2, 11)
						composer.b0(r)
						r
					} else a
					composer.p(false)
					C_2.b(r1 as Function0<*>, null, false, null, null, id.b_2.a, composer, 196614, 30)
				}
				return Unit
			}
			8->{
				val p0 = p0 as List<E0_2>
				val composer = p1 as o_2
				val p2 = p2 as Int
				val info = p0[(context as a0_2).g()]
				wf.a_2.d(
					n0.a_2.b(n0.l.a, e0_2(8, info)),
					composer,
					0
				)

				return Unit
			}
			9->{
				val p0 = p0 as b0_2
				val composer = p1 as o_2
				val p2 = p2 as Int
				if ((p2 and 0x11) == 16 && composer.x()) {
					composer.L()
				} else {
					val a = androidx.compose.foundation.layout.a_2.m(n0.l.a, 0.0f, 0.0f, 0.0f, 4f, 7)
					val t = E.t.e(n0.b_2.a, false)
					val r3 = composer.P
					val a1 = composer.m()
					val a2 = n0.a_2.d(composer, a)
					val r4 = M0.j_2.b
					// composer.O decides between composer.l(r4) and composer.e0() before t, a1 and
					// a2 are set through b0.d_2.S.
					composer.V()
					
					if (composer.O) {
						composer.l(r4)
					} else {
						composer.e0()
					}
					b0.d_2.S(composer, t, M0.j_2.f)
					b0.d_2.S(composer,a1,M0.j_2.e)
					val r2 = M0.j_2.g
					// qh.a_2.m runs when composer.O is set or when composer.G() differs from r3,
					// which was read from composer.P before V().
					if (composer.O || composer.G() != r3) {
						qh.a_2.m(r3, composer, r3, r2)
					}
					b0.d_2.S(composer,a2,M0.j_2.d)

					// context gets 150f here and 180f below, each followed by 24f;
					// composer.p(true) sits between the two E.t.a calls.
					val f = androidx.compose.foundation.layout.c_2.l(context as n0.o_2, 150f)
					
					E.t.a(androidx.compose.foundation.layout.c_2.c(f,24f),composer,0)

					composer.p(true)

					val f1 = androidx.compose.foundation.layout.c_2.l(context, 180f)
					
					E.t.a(androidx.compose.foundation.layout.c_2.c(f1,24f),composer,0)

				}
				return Unit
			}
			10->{
				val summary = p0 as Zc.b_2
				val composer = p1 as o_2
				val p2 = p2 as Int
				composer.R(-1418542875)
				
				val vm = context as kd.h_2
				// Kotlin's or on Booleans evaluates both sides, so composer.h runs for vm and for
				// summary.
				val r = composer.h(vm) or composer.h(summary)
				val a1 = composer.G()
				val t1 = b0.k_2.a
				val r1 = (if (!r && a1 !== t1) {
					a1
				} else {
					val r2 = kd.c_2(vm, summary, 0)
					composer.b0(r2)
					r2
				}) as Function0<*>
				composer.p(false)

				// Second handler: kd.c_2 with 1 in place of 0, under its own key and with the same
				// reuse test.
				composer.R(-1418538144)
				val r2 = composer.h(vm) or composer.h(summary)
				val a2 = composer.G()
				val r3 = if (r2 || a2 === t1) {
					val r4 = kd.c_2(vm, summary, 1)
					composer.b0(r4)
					r4
				} else a2
				composer.p(false)

				// Only the bits of p2 within 14 are passed on: p2 = 22 gives 22 and 14 = 6.
				a.a_2.i(summary, r1, r3 as Function0<*>, composer, p2 and 14)
				return Unit
			}
			11->{
				val p0 = p0 as bd.a_2
				val composer = p1 as o_2
				var p2 = p2 as Int
				
				// When the bits in 6 are clear, p2 gains 4 if composer.f(p0) is true and 2
				// otherwise, so p2 = 0 becomes 4 or 2.
				if ((p2 and 6) == 0) {
					p2 = p2 or if (composer.f(p0)) 4 else 2
				}
				// p2 = 4 masks to 0 and runs the content; p2 = 18 with composer.x() true goes to
				// composer.L().
				if ((p2 and 0x13) == 18 && composer.x()) {
					composer.L()
				} else {
					composer.R(-1839117344)
					val seriesViewModel = context as ld.g_2
					// p2 = 4 gives 4 and 0xe = 4, which forces a new kg.d_2(seriesViewModel, 1,
					// p0); p2 = 2 leaves the choice to composer.h and the stored value.
					val r = ((p2 and 0xe) == 4) or composer.h(seriesViewModel)
					val a = composer.G()
					val r1 = if (r || a === b0.k_2.a) {
						val r3 = kg.d_2(seriesViewModel, 1, p0)
						composer.b0(r3)
						r3
					} else a

					composer.p(false)

					val item = p0
					E0.c_2.k(
						item.b,
						item.d,
						r1 as Function0<*>,
						composer, 0
					)

				}
				return Unit
			}
			else->{
				val p0 = p0 as LazyItemScope
				val composer = p1 as o_2
				val p2 = p2 as Int
				
				if ((p2 and 0x11) == 16 && composer.x()) {
					composer.L()
				} else {
					l6.a_2.i((context as r_2).a, composer, 0)
					// The modifier for E.t.a chains 16f and 1.0f, then the d of the R9.e_2 and
					// K_2.a.
					val f = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.c(n0.l.a, 16f), 1.0f)
					composer.R(-13144743)
					val p = (composer.k(R9.g_2.a) as R9.e_2).d
					composer.p(false)
					E.t.a(androidx.compose.foundation.a_2.b(f,p, K_2.a),composer,0)
				}
				
				return Unit
			}
			
		}

	}


}
