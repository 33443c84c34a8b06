package app.navigation

import Hc.c_2
import Oc.J_2
import Qf.V
import Qf.w0_2

/**
 * Builds a flow from the repository's p call and hands it to d together with J_2(c_2.a, 20).
 */
internal suspend fun refreshCoroutine(viewModel: NavigationViewModel) {
	o4.a_2.C(
		w0_2(
			V(
				viewModel
					.repository
					.a
					.d
					.p(qh.j_2(Unit, qh.j_2.e, true, false)),
				C4.k_2(3, null, 12),
				null
			)
		)
	).d(J_2(c_2.a,20))
}
