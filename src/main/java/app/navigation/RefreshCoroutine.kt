/*
 * Cuts the repository flow short with transformWhile, wraps it with o4.a_2.C, then calls d with
 * J_2(c_2.a, 20).
 */
package app.navigation

import Hc.c_2
import Oc.J_2
import kotlinx.coroutines.flow.transformWhile

internal suspend fun refreshCoroutine(viewModel: NavigationViewModel) {
	o4.a_2.C(
		viewModel
			.repository
			.a
			.d
			.p(qh.j_2(Unit, qh.j_2.e, true, false))
			.transformWhile(C4.k_2(3, null, 12))
	).d(J_2(c_2.a,20))
}
