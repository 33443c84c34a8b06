/*
 * Dispatches on the constructor id to one of many small callbacks, each taking one untyped
 * argument and returning either Unit or a computed value. Most branches are Koin module bodies
 * that register singletons, factories and workers. Other branches configure Json builders, look up
 * serializers, reshape lists (podcast groups into sections, region DTOs into domain regions),
 * format a byte as hex, or set insets and navigation animations. Every argument arrives as Any?,
 * so each branch casts it to the type it expects, and pairing an id with the wrong argument fails
 * with a ClassCastException. Ids 25 and 26 build further instances of this class, reaching ids 29
 * and 28.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di4

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.navigation.AnimBuilder
import app.billing.PurchaseStore
import app.bookmark.BookmarkSyncer
import app.bookmark2.BookmarkViewModel
import app.config2.ConfigHolder
import app.core.ClassNameMapper
import app.core3.DeepLinks
import app.core3.FeatureFlagsStore
import app.core3.SelectedTabStore
import app.main.ConfigurationLambda
import app.core4.DtaViewModel
import app.coroutine2.HomeRegionRepository
import app.coroutine3.Analytics
import app.coroutine3.AnalyticsSource
import deeplink2.AppLinkResolver
import app.net.continuation.DeepLinkViewModel
import app.device.services.ActivityAccess
import device.services.ActivityHolder
import device.services.ActivityProvider
import device.services.ConnectivityFlowProvider
import device.services.MeasurementFlagProvider
import app.coroutine3.ProviderHolder
import device.services.VibratorHelper
import app.di.ModuleAccess
import app.di3.ModuleDefinitions
import app.di5.FeatureDefinitions
import app.di6.DefinitionProvider
import app.dispatch3.TickerSource
import app.dispatch3.TickerSyncer
import deeplink.cache.ExternalListStore
import app.externallink.SessionViewModel
import app.homeregion.mapper.toDomain
import homeregion.ui.HomeRegionViewModel
import app.lambdas.DescriptorSupplier
import app.main.InsetterActions
import app.network.ForEachConsumer
import app.newsfeed.NewsFeedRepository
import app.newsfeed.NewsFeedSyncer
import app.notes.NoteEditorContract
import notes.NoteEditorViewModel
import app.notes.NoteContract
import app.notes.NoteListContract
import notes.NoteListViewModel
import notes.NoteViewModel
import app.notes.PreferencesContract
import notes.PreferencesDataSource
import app.podcasts.PodcastGroup
import app.podcasts.PodcastSection
import app.podcasts.PodcastSectionType
import prefs.regions.RegionPreferenceStore
import app.regions.RegionRepository
import app.serialization.DeferredDescriptor
import app.util.FrameReader
import app.util2.ViewModelStore
import de.dorvonor.oneplatform.data.core.worker.AcknowledgePurchaseWorker
import de.dorvonor.oneplatform.features.bookmark.data.db.BookmarkDatabase
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.widgets.worker.WidgetUpdateWorker
import dev.chrisbanes.insetter.InsetterApplyTypeDsl
import dev.chrisbanes.insetter.InsetterDsl
import java.util.Locale
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted
import kotlinx.serialization.serializerOrNull
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import retrofit2.Converter

// Several small module and configuration lambdas, the one to run is chosen by id.
class AppConfigBlock(private val id: Int) : (Any?) -> Any? {
    /**
     * Apart from id the instance holds no state, so it can be invoked any number of times. Callers
     * must cast the returned value, because configuration branches return Unit and the others
     * return a computed object.
     */
    override fun invoke(o: Any?): Any? {
        return when (id) {
            // A null Boolean counts as false, so only an explicit true yields true.
            0 -> (o as Boolean?) == true
            1 -> {
                // A Koin single keeps one instance per container, while a factory builds a new one
                // on each request. worker registers a WorkManager worker that Koin creates.
                val module = o as Module
                module.single<NewsFeedRepository>(definition = ModuleDefinitions(20))
                module.single<NewsFeedSyncer>(definition = ModuleDefinitions(21))
                module.factory<TickerSource>(definition = DefinitionProvider(17))
                module.factory<TickerSyncer>(definition = DefinitionProvider(18))
                module.worker<WidgetUpdateWorker>(definition = DefinitionProvider(19))
                Unit
            }
            2 -> {
                val module = o as Module
                // createdAtStart makes Koin build this singleton as soon as the container starts
                // instead of on first lookup.
                module.single<FrameReader>(createdAtStart = true, definition = ModuleDefinitions(22))
                module.factory<PurchaseStore>(definition = ModuleDefinitions(23))
                module.worker<AcknowledgePurchaseWorker>(definition = DefinitionProvider(22))
                module.single<ConfigHolder>(definition = DefinitionProvider(21))
                Unit
            }
            3 -> {
                val module = o as Module
                module.single<BookmarkSyncer>(definition = DefinitionProvider(24))
                // bind lets the same factory definition also be resolved when AnalyticsSource is
                // requested.
                module.factory<Analytics>(definition = DefinitionProvider(23)) bind AnalyticsSource::class
                module.single<BookmarkDatabase>(definition = ModuleDefinitions(24))
                module.factory<BookmarkViewModel>(definition = DefinitionProvider(25))
                Unit
            }
            4 -> {
                val builder = o as JsonBuilder
                // Unknown JSON properties are skipped rather than failing decoding, and lenient
                // parsing accepts relaxed input such as unquoted strings.
                builder.ignoreUnknownKeys = true
                builder.isLenient = true
                Unit
            }
            5 -> {
                val kClass = o as KClass<Any>
                // Falls back to a PolymorphicSerializer only for interfaces. A concrete class with
                // no serializer yields null, which tells the caller that none exists.
                kClass.serializerOrNull() ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
            }
            6 -> {
                val kClass = o as KClass<Any>
                var serializer: KSerializer<Any>? = kClass.serializerOrNull()
                if (serializer == null) {
                    serializer = if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
                }
                // Uses the same lookup as id 5 but wraps the result so it also accepts null. A
                // missing serializer stays null rather than becoming a nullable wrapper.
                serializer?.nullable
            }
            7 -> {
                val view = o as View
                // This is a safe cast, so any other kind of view returns null.
                view as? ImageView
            }
            8 -> {
                val module = o as Module
                // One mapper instance is shared by the five qualified definitions below.
                val classNameMapper = ClassNameMapper(23)
                // The named qualifiers keep these definitions apart. Without them, the two
                // CoroutineDispatcher singles could not be told apart by type alone.
                module.single<Json>(named("JSON_SERIALIZER"), definition = ModuleAccess(classNameMapper, 5)) bind Json::class
                module.single<CoroutineScope>(named("APPLICATION_SCOPE"), definition = ModuleAccess(classNameMapper, 11)) bind CoroutineScope::class
                module.single<CoroutineDispatcher>(named("DEFAULT_DISPATCHER"), definition = ModuleAccess(classNameMapper, 12)) bind CoroutineDispatcher::class
                module.single<CoroutineDispatcher>(named("IO_DISPATCHER"), definition = ForEachConsumer(13, classNameMapper)) bind CoroutineDispatcher::class
                module.single<Converter.Factory>(named("SERIALIZER_CONVERTER_FACTORY"), definition = ModuleDefinitions(classNameMapper)) bind Converter.Factory::class
                module.single<SelectedTabStore>(definition = ModuleAccess(0))
                module.single<FeatureFlagsStore>(definition = ModuleAccess(1))
                // This singleton is built eagerly at start and can also be resolved as
                // ActivityProvider.
                module.single<ProviderHolder>(createdAtStart = true, definition = ModuleAccess(2)) bind ActivityProvider::class
                module.single<ConnectivityFlowProvider>(definition = ModuleAccess(3))
                module.single<VibratorHelper>(definition = ModuleAccess(4))
                module.factory<DeepLinks>(definition = ModuleAccess(6))
                module.factory<MeasurementFlagProvider>(definition = ModuleAccess(7))
                // A new ActivityHolder is built per request and is also reachable through
                // ActivityAccess.
                module.factory<ActivityHolder>(definition = ModuleAccess(8)) bind ActivityAccess::class
                module.factory<ConfigurationLambda>(definition = ModuleAccess(9))
                module.factory<DtaViewModel>(definition = ModuleAccess(10))
                Unit
            }
            // Ids 9, 11 and 22 do nothing and return Unit.
            9 -> Unit
            // %02X pads to two uppercase hex digits and prints a negative byte as its unsigned
            // value, so 10 gives "0A" and -1 gives "FF".
            10 -> String.format(Locale.ROOT, "%02X", o as Byte)
            11 -> Unit
            12 -> {
                val groups = o as List<PodcastGroup>
                // Each group's position in the list becomes the groupIndex stored on its items.
                groups.mapIndexed { groupIndex, group ->
                    val info = group.info
                    val sectionId = info.id.toString()
                    // The branch is chosen by the ordinal of the source enum, so its first two
                    // constants become HIGHLIGHT and LIST. Any later constant throws
                    // NoWhenBranchMatchedException and aborts the whole mapping.
                    val type = when (info.type.ordinal) {
                        0 -> PodcastSectionType.HIGHLIGHT
                        1 -> PodcastSectionType.LIST
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Each item records its own position and its group's position, so the third
                    // podcast of the second group gets itemIndex 2 and groupIndex 1.
                    val items = group.items.mapIndexed { itemIndex, wrapper ->
                        val podcast = wrapper.podcast
                        PodcastItem(
                            podcast.id,
                            podcast.title,
                            itemIndex,
                            groupIndex,
                            podcast.description,
                            podcast.audioUrl,
                            podcast.imageUrl,
                            podcast.duration
                        )
                    }
                    PodcastSection(sectionId, type, info.title, items)
                }
            }
            13 -> {
                // Applies the same two decoding settings as id 4.
                val builder = o as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.isLenient = true
                Unit
            }
            // Enables JavaScript for pages loaded in this WebView.
            14 -> {
                (o as WebView).settings.javaScriptEnabled = true
                Unit
            }
            15 -> {
                val animBuilder = o as AnimBuilder
                // Sets all four transition animations. popEnter and popExit apply when navigation
                // returns by popping the back stack.
                animBuilder.enter = 2130772019
                animBuilder.exit = 2130772020
                animBuilder.popEnter = 2130772021
                animBuilder.popExit = 2130772022
                Unit
            }
            16 -> {
                val builder = o as ClassSerialDescriptorBuilder
                val annotations = emptyList<Annotation>()
                // Elements are added in order, so their indices 0 to 4 follow this sequence. Each
                // element has no annotations, and the false marks it as not optional.
                builder.element("JsonPrimitive", DeferredDescriptor(DescriptorSupplier(18)), annotations, false)
                builder.element("JsonNull", DeferredDescriptor(DescriptorSupplier(19)), annotations, false)
                builder.element("JsonLiteral", DeferredDescriptor(DescriptorSupplier(20)), annotations, false)
                builder.element("JsonObject", DeferredDescriptor(DescriptorSupplier(21)), annotations, false)
                builder.element("JsonArray", DeferredDescriptor(DescriptorSupplier(22)), annotations, false)
                Unit
            }
            17 -> {
                // Renders one JsonObject entry. printQuoted writes the key in double quotes with
                // escaping, then a colon and the value's own text follow, so key a with value 1
                // gives "a":1.
                val entry = o as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonElement
                val sb = StringBuilder()
                sb.printQuoted(key)
                sb.append(':').append(value).toString()
            }
            18 -> {
                val module = o as Module
                module.single<RegionRepository>(definition = ModuleAccess(14))
                module.single<HomeRegionRepository>(definition = ModuleAccess(15))
                module.single<RegionPreferenceStore>(definition = FeatureDefinitions(0))
                // Each note view model is also bound to its contract interface, so it can be
                // requested by either type.
                module.factory<NoteListViewModel>(definition = DefinitionProvider(26)) bind NoteListContract::class
                module.factory<NoteEditorViewModel>(definition = DefinitionProvider(27)) bind NoteEditorContract::class
                module.factory<NoteViewModel>(definition = DefinitionProvider(28)) bind NoteContract::class
                module.factory<PreferencesDataSource>(definition = DefinitionProvider(29)) bind PreferencesContract::class
                module.factory<HomeRegionViewModel>(definition = FeatureDefinitions(1))
                Unit
            }
            // With encodeDefaults off, properties that still hold their default value are left out
            // of the encoded output.
            19 -> {
                (o as JsonBuilder).encodeDefaults = false
                Unit
            }
            20 -> {
                val module = o as Module
                module.single<ViewModelStore>(definition = ModuleAccess(17))
                module.single<ExternalListStore>(definition = ModuleAccess(18))
                // SessionViewModel is created eagerly when the container starts.
                module.single<SessionViewModel>(createdAtStart = true, definition = ModuleAccess(19))
                module.factory<AppLinkResolver>(definition = FeatureDefinitions(2))
                module.factory<DeepLinkViewModel>(definition = FeatureDefinitions(3))
                Unit
            }
            21 -> {
                val regionList = o as List<RegionDTO>
                // DTOs whose conversion yields null are dropped, so the result can be shorter than
                // the input.
                regionList.mapNotNull { Region.toDomain(it) }
            }
            22 -> Unit
            // This inset handling applies to both navigation bar and status bar insets.
            23 -> {
                (o as InsetterDsl).type(navigationBars = true, statusBars = true, f = InsetterActions(0))
                Unit
            }
            24 -> {
                (o as InsetterDsl).type(navigationBars = true, f = InsetterActions(2))
                Unit
            }
            // The nested AppConfigBlock(29) falls through to the else branch, so navigation bar
            // insets become left padding. The cast works because a receiver lambda type is an
            // ordinary one-argument function at runtime.
            25 -> {
                (o as InsetterDsl).type(navigationBars = true, f = AppConfigBlock(29) as InsetterApplyTypeDsl.() -> Unit)
                Unit
            }
            // The nested AppConfigBlock(28) turns navigation bar insets into right and bottom
            // margins.
            26 -> {
                (o as InsetterDsl).type(navigationBars = true, f = AppConfigBlock(28) as InsetterApplyTypeDsl.() -> Unit)
                Unit
            }
            27 -> {
                (o as InsetterDsl).type(navigationBars = true, f = InsetterActions(3))
                Unit
            }
            // The margins are applied at once rather than animated along with inset changes.
            28 -> {
                (o as InsetterApplyTypeDsl).margin(right = true, bottom = true, animated = false)
                Unit
            }
            else -> {
                (o as InsetterApplyTypeDsl).padding(left = true)
                Unit
            }
        }
    }
}
