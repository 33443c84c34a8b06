package aisummary

import app.di.ModuleFactories
import app.modules.FlowBuilder
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The AI summary sheet: its view model and the reader's access that it shows (FlowBuilder,
 * ModuleFactories(11), a factory as ServiceModule declares it; the StateProvider it reads is
 * AccountState, the AppStateViewModel BillingManager).
 */
val aiSummaryModule = module {
    factory { params -> ModuleFactories(11).invoke(this, params) as FlowBuilder }
    viewModel { AiSummaryViewModel(get()) }
}
