/*
 * Uses mode to pick where the item at index comes from. Mode 0 reads a MainNavigationTab from an
 * ImmutableList and passes onSelect and onLongPress, which is cast to z_2 there, to v_2.b. Any
 * other mode reads a nullable Zc.b_2 from an O3.c_2 and does nothing when that item is null.
 * Otherwise it wraps each callback in an L_2 bound to the item for bh.c_2.U.
 */
package app.navigation

import Fc.v_2
import I.C_2
import La.z_2
import androidx.compose.foundation.lazy.LazyItemScope
import b0.o_2
import de.dorvonor.oneplatform.features.navigation.model.MainNavigationTab
import app.melvatra.L_2
import kotlin.jvm.functions.Function4

internal class TabContentLambda(private val items: Any?, private val onSelect: Function1<*, *>, private val onLongPress: Any?, private val mode: Int) : Function4<Any?, Any?, Any?, Any?, Any>
{
	override fun invoke(
		p0: Any?,
		p1: Any?,
		p2: Any?,
		p3: Any?
	): Any {
		when(mode) {
			0->{
				val section = p0 as C_2
				val index = p1 as Int
				val composer = p2 as o_2
				val p3 = p3 as Int
				items as kotlinx.collections.immutable.ImmutableList<*>
				val item = items[index] as MainNavigationTab
				
				v_2.b(
					a.a_2.O(item.c),
					onSelect,
					onLongPress as z_2,
					composer,
					0
				)
				return Unit
			}
			else->{
				val section = p0 as LazyItemScope
				val index = p1 as Int
				val composer = p2 as o_2
				var p3 = p3 as Int

				// If p3's 0x30 bits are clear, adds 32 when composer.d(index) is true, else 16.
				if ((p3 and 0x30) == 0) {
					p3 = p3 or if (composer.d(index)) 32 else 16
				}
				// p3 = 0x90 with composer.x() true skips; p3 = 32 masks to 0 and runs the content.
				if ((p3 and 0x91) == 0x90 && composer.x()) {
					composer.L()
				} else {
					((items as O3.c_2).b(index) as Zc.b_2?)
						?.let {
							// handlers are cached in the composition and recreated when their inputs change
							composer.R(-1304384992)
							val b1 = composer.f(onSelect) or composer.h(it)
							val a = composer.G()
							val t = b0.k_2.a
							val r1 = (if (!b1 && a !== t)
								a
							else {
								val r = L_2(onSelect, it, 0)
								composer.b0(r)
								r
							}) as Function0<*>
							composer.p(false)
							composer.R(-1304382921)
							// onLongPress must be a Function1 here. Any other type throws
							// ClassCastException.
							val b2 = composer.f(onLongPress as Function1<*, *>) or composer.h(it)
							val a1 = composer.G()
							// Built with tag 1; the select wrapper above uses tag 0.
							val r = if (b2 || a1 === t) {
								val r=L_2(onLongPress, it, 1)
								composer.b0(r)
								r
							} else a1
							composer.p(false)
							bh.c_2.U(it, r1, r as Function0<*>, composer, 0)
						}
				}
				return Unit
			}
		}
	}

}
