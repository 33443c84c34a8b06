package app.push

import app.data.wrappers.EPaperPushHandler
import app.data.wrappers.PushVariantsListener
import de.dorvonor.oneplatform.features.push.worker.RefreshPushTopicsWorker
import device.services.ActivityHolder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.dsl.module
import push.PushApiProvider
import push.RefreshPushTopicStoreUseCase
import qualifiers.Qualifiers

/**
 * Push topics and the Batch push profile, as ConfigurationLambda(5) and the
 * DefinitionProvider cases 21 and 22 declare them: the topic list API on the home address, the
 * push settings manager (topic store, push consent while online, user id to Batch) and the worker
 * that refreshes the topic catalogue.
 */
val pushModule: Module = module {
    single { PushApiProvider(get(), get(Qualifiers.serializer), get()) }
    single {
        PushSettingsManager(
            get(Qualifiers.appScope),
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get<ActivityHolder>(),
            get(),
        )
    }
    // The e-paper editions' push tags (the web e-paper reports them), saved while the e-paper push
    // feature is on.
    single<PushVariantsListener> { EPaperPushHandler(get(), get()) }
    worker {
        RefreshPushTopicsWorker(
            androidContext(),
            get(),
            RefreshPushTopicStoreUseCase(get(), FetchPushTopicsCoroutine(get())),
        )
    }
}
