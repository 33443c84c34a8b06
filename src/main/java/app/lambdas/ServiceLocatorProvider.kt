package app.lambdas

// Resolves one of the fragment's injected dependencies, selected by index
class ServiceLocatorProvider(
    private val fragment: BaseWebFragment,
    private val index: Int
) : Function0<Any> {
    /**
     * Callers depend on these indices, so reordering the branches changes which dependency each
     * caller receives.
     */
    override fun invoke(): Any {
        // Every call resolves again from the fragment's Koin scope with no qualifier or
        // parameters. Any index outside 0..9 returns the fragment itself.
        return when (index) {
            0 -> CommonJava.getKoinScope(fragment).get(null, null, DialogPresenter::class)
            1 -> CommonJava.getKoinScope(fragment).get(null, null, DeepLinks::class)
            2 -> CommonJava.getKoinScope(fragment).get(null, null, CmpManager::class)
            3 -> CommonJava.getKoinScope(fragment).get(null, null, DeepLinkRouter::class)
            4 -> CommonJava.getKoinScope(fragment).get(null, null, LocaleStore::class)
            5 -> CommonJava.getKoinScope(fragment).get(null, null, ConfigStore::class)
            6 -> CommonJava.getKoinScope(fragment).get(null, null, WebFeatureRepository::class)
            7 -> CommonJava.getKoinScope(fragment).get(null, null, FeatureFlagsStore::class)
            8 -> CommonJava.getKoinScope(fragment).get(null, null, VibratorHelper::class)
            9 -> CommonJava.getKoinScope(fragment).get(null, null, AiSummaryNavigator::class)
            else -> fragment
        }
    }
}
