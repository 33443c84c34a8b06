package app.links

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the signed-in user may use in the web pages. [features] are switched on by whoever learns
 * them (the user's profile); until then they are off.
 */
class UserLogic {
    val features: UserFeatures = UserFeatures()
}

class UserFeatures {
    private val initAifeEnabled = MutableStateFlow(false)

    /** Whether the AI features (summary, follow buttons) are offered in the page's menu. */
    val isInitAifeEnabled: StateFlow<Boolean> get() = initAifeEnabled

    fun setInitAifeEnabled(enabled: Boolean) {
        initAifeEnabled.value = enabled
    }
}
