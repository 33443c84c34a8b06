/*
 * Looks up an object in the activity's Koin scope by kind: kind 0 the DeepLinkFactory, any other
 * kind MainViewModel, returned as Any for callers to cast.
 */
package app.player

import androidx.activity.ComponentActivity
import app.core3.DeepLinks as DeepLinkFactory
import main.MainViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class ViewModelProvider(private val owner: ComponentActivity, private val kind: Int) : () -> Any {
	override fun invoke(): Any =
		when (kind) {
			0 -> owner.getKoinScope().get<Any>(DeepLinkFactory::class, null, null)
			else -> owner.getKoinScope().get<Any>(MainViewModel::class, null, null)
		}
}
