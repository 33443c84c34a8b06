/*
 * Resolves an instance from b_2.z(fragment) by mode: modes 0 to 3 ask e for f_2, z_2, m_2 or c_2
 * with two null arguments, and any other mode returns the fragment itself.
 */
package app.navigation

import La.z_2
import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import app.core3.c_2
import app.core3.f_2
import kotlin.jvm.functions.Function0
import Vd.m_2
import N7.b_2

internal class TabProviderLambda(private val fragment: NavigationTabFragment, private val mode: Int): Function0<Any?> {
	
	override fun invoke(): Any?
		=when(mode) {
			0-> b_2.z(fragment).e<f_2>(null, null, f_2::class)
			1-> b_2.z(fragment).e<z_2>(null, null, z_2::class)
			2-> b_2.z(fragment).e<m_2>(null, null, m_2::class)
			3-> b_2.z(fragment).e<c_2>(null, null, c_2::class)
			else-> fragment
		}

}
