/*
 * Passes the value from s_2.a0 to I3_2.b with default arguments, unless the check below sends
 * control to composer.L() instead.
 */
package app.navigation

import E.y0_2
import F7.s_2
import R.I3_2
import b0.o_2
import kotlin.jvm.functions.Function3

internal object ButtonLabelLambda: Function3<Any?, Any?, Any?, Any> {
	override fun invoke(scope: Any?, p1: Any?, p2: Any?): Any
	{
		scope as y0_2
		val composer = p1 as o_2
		val p2 = p2 as Int

		// Needs bit 0x10 set and bit 0x01 clear: p2 = 16 lets composer.x() decide, while p2 = 17
		// always reaches I3_2.b.
		if ((p2 and 0x11) == 16 && composer.x()) {
			composer.L()
		} else {
			I3_2.b(
				s_2.a0(2132017720, composer),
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
				null,
				composer,
				0,
				0,
				131070
			)
		}
		return Unit
	}
}
