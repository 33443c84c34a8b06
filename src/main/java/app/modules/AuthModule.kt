package app.modules

import auth.authDependencyModules
import de.dorvonor.oneplatform.features.epaper.data.remote.models.SternwaldAuth
import app.di.ModuleFactories
import session.AuthSession

val authModules: List<dh.a_2> =
    run {
        val module = dh.a_2(false)
        // Auth
        val authDefinition = ModuleFactories(15)
        val rootScope = hh.a_2.e
        val kind = ah.b_2.Factory
        // SternwaldAuth and AuthSession share the Factory kind but use distinct ModuleFactories
        // numbers, 15 and 16.
        module.a(bh.a_2(ah.a_2(rootScope, SternwaldAuth::class, null, authDefinition, kind)))
        val sessionDefinition = ModuleFactories(16)
        A0.G_2.w(ah.a_2(rootScope, AuthSession::class, null, sessionDefinition, kind), module)
        module.b(authDependencyModules)
    }
