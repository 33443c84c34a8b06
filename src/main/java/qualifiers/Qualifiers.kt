package qualifiers

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * The Koin qualifiers of the app's named definitions, under the names AppConfigBlock(8) declares
 * them with.
 */
object Qualifiers {
    /** The app-wide coroutine scope (a SupervisorJob scope, one per process). */
    val appScope: Qualifier = named("APPLICATION_SCOPE")

    /** The Retrofit converter factory on the app's Json. */
    val serializer: Qualifier = named("SERIALIZER_CONVERTER_FACTORY")
}
