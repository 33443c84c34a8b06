package app.di

import app.auth.AuthRepository
import app.billing.AppStateViewModel
import app.buildinfo.OutBoundFeedsUrl
import app.data.repository.CookieSync
import app.modules.FlowBuilder
import app.piano.serializers.PianoSerializers as PianoSerializer
import appstate.StateProvider as FlowRepository
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import environment.AppEnvironment
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import piano.PianoConversionClient
import qualifiers.Qualifiers
import retrofit2.Converter

/**
 * Indexes 1, 2 and 11 of ModuleFactories, moved here unchanged so that ModuleFactories (and with
 * it MessagingModule, SessionModule and SyncModule) can enter the build. They wait for classes not
 * in the build yet: AuthRepository (1; its AuthApi and TokenMissingError are missing),
 * PianoConversionClient (2; the Piano ConversionApi and UserTokenApi, network.CallAdapterFactory
 * and network.ConverterFactory are missing) and FlowBuilder (11; flow.CombinedFlow, ActionFlow and
 * ContinuationLambda). Until then ModuleFactories builds its else branch for these indexes; no
 * module in the build uses them (ServiceModule, which uses 11, is not in the build either). Left
 * out of the build (build/excluded.txt); each branch goes back into ModuleFactories.invoke when
 * its class compiles.
 */
class ModuleFactoriesPending(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, parameters: Any?): Any? {
        val scope = receiver as Scope
        return when (index) {
            1 -> {
                val httpClient = scope.get(OkHttpClient::class, null, null) as OkHttpClient
                val serializer = scope.get(Converter.Factory::class, Qualifiers.serializer, null) as Converter.Factory
                val endpoint = scope.get(XpressoEndpoint::class, null, null) as XpressoEndpoint
                val cookieSync = scope.get(CookieSync::class, null, null) as CookieSync
                AuthRepository(httpClient, serializer, cookieSync, endpoint)
            }
            2 -> {
                val httpClient = scope.get(OkHttpClient::class, null, null) as OkHttpClient
                val serializer = scope.get(Converter.Factory::class, Qualifiers.serializer, null) as Converter.Factory
                val urlResolver = scope.get(OutBoundFeedsUrl::class, null, null) as OutBoundFeedsUrl
                scope.get(AppEnvironment::class, null, null) as AppEnvironment
                scope.get(AppEnvironment::class, null, null) as AppEnvironment
                val pianoSerializer = PianoSerializer()
                val cookieSync = scope.get(CookieSync::class, null, null) as CookieSync
                PianoConversionClient(httpClient, serializer, urlResolver, pianoSerializer, cookieSync)
            }
            11 -> {
                val flowRepository = scope.get(FlowRepository::class, null, null) as FlowRepository
                val stateViewModel = scope.get(AppStateViewModel::class, null, null) as AppStateViewModel
                FlowBuilder(flowRepository, stateViewModel)
            }
            else -> null
        }
    }
}
