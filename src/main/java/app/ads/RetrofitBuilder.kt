/*
 * Serves several roles through four untyped fields whose meaning depends on which constructor ran.
 * After the no-argument constructor it acts as a builder: factories are collected, setBaseUrl
 * parses a string and passes it to setBaseHttpUrl, and build, which needs a base URL set first,
 * assembles a W_2 from copies of the lists. Other constructors store a context with callbacks, a
 * coroutine scope, a session for logEvent, or providers for get. Each method casts the fields to
 * what its own constructor stored, so using another constructor's instance throws
 * ClassCastException.
 */
package app.ads

import B5.p_2
import Bh.N_2
import Bh.W_2
import Bh.k_2
import Bh.l
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.internal.ads.Np
import com.google.android.gms.internal.ads.u5_2
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor

class RetrofitBuilder : m5.b_2 {

    /**
     * Holds a call factory for build, an application context, a coroutine scope, a lock for
     * logEvent or a provider for get, depending on the constructor.
     */
    var scope: Any? = null
    var baseUrl: Any? = null
    val converterFactories: Any?
    val callAdapterFactories: Any?

    constructor() {
        converterFactories = ArrayList<Any?>()
        callAdapterFactories = ArrayList<Any?>()
    }

    fun addCallAdapterFactory(factory: k_2) {
        (callAdapterFactories as ArrayList<Any?>).add(factory)
    }

    fun addConverterFactory(factory: l) {
        Objects.requireNonNull(factory, "factory == null")
        (converterFactories as ArrayList<Any?>).add(factory)
    }

    fun setBaseUrl(baseUrl: String) {
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        // Parses the string through a u5_2 and passes the result on, so both base-URL setters end
        // in the same trailing-slash check.
        val httpUrl = u5_2()
        httpUrl.h(null, baseUrl)
        setBaseHttpUrl(httpUrl.d())
    }

    fun setBaseHttpUrl(baseUrl: vg.s_2) {
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        // Throws unless the last entry of f is empty; the error message ties this to the URL
        // ending in a slash.
        val lastPathSegment = baseUrl.f[baseUrl.f.size - 1]
        if ("" != lastPathSegment) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        this.baseUrl = baseUrl
    }

    fun build(): W_2 {
        if (this.baseUrl == null) {
            throw IllegalStateException("Base URL required.")
        }

        // A vg.y_2 stored in scope is reused as the call factory; otherwise every build call
        // creates a fresh one.
        var callFactory = this.scope as vg.y_2?
        if (callFactory == null) {
            callFactory = vg.y_2()
        }

        val callbackExecutor = N_2.a
        val platform = N_2.c
        // User adapters are copied first and the platform defaults appended, so user adapters come
        // before defaults in the list.
        val callAdapterFactories = ArrayList<Any?>(this.callAdapterFactories as ArrayList<*>)
        val defaultCallAdapterFactories = platform.a(callbackExecutor)
        callAdapterFactories.addAll(defaultCallAdapterFactories)
        val defaultConverterFactories = platform.b()

        // Make a defensive copy of the converters.
        val numberOfConverterFactories: Int = (this.converterFactories as ArrayList<*>).size + 1 + defaultConverterFactories.size
        // Capacity is the user count plus one built-in plus the defaults; with two user converters
        // and one default it is 4.
        val converterFactories: MutableList<Any?> = ArrayList(numberOfConverterFactories)

        // Add the built-in converter factory first. This prevents overriding its behavior but also
        // ensures correct behavior when using converters that consume all types.
        converterFactories.add(Bh.c_2(0))
        converterFactories.addAll(this.converterFactories as ArrayList<*>)
        converterFactories.addAll(defaultConverterFactories)

        val baseUrl = this.baseUrl as vg.s_2
        // Both lists are fresh copies wrapped read-only, so add calls made after build do not
        // change an already built W_2.
        val unmodifiableConverterFactories = Collections.unmodifiableList(converterFactories)
        val unmodifiableCallAdapterFactories = Collections.unmodifiableList(callAdapterFactories)
        defaultCallAdapterFactories.size

        return W_2(
            callFactory, baseUrl,
            unmodifiableConverterFactories,
            unmodifiableCallAdapterFactories,
            callbackExecutor
        )
    }

    constructor(context: Context, settings: I6.n_2, callback: I6.h_2, name: String) {
        // Keeps the application context rather than the given one, reusing the list fields for
        // settings and callback and baseUrl for the name.
        this.scope = context.applicationContext
        this.converterFactories = settings
        this.callAdapterFactories = callback
        this.baseUrl = name
    }

    constructor(scope: Any?, baseUrl: Any?, converterFactories: Any?, callAdapterFactories: Any?) {
        this.scope = scope
        this.baseUrl = baseUrl
        this.converterFactories = converterFactories
        this.callAdapterFactories = callAdapterFactories
    }

    constructor(scope: kotlinx.coroutines.CoroutineScope, completionCallback: T0.l, handler: Y1.L_2) {
        this.scope = scope
        baseUrl = handler
        this.converterFactories = Mg.b_2.f(Int.MAX_VALUE, 6, null)

        this.callAdapterFactories = O1.e_2(10)

        // Registers a Q.Q_2 built from completionCallback and this on the scope's Job; if the
        // context has no Job, no completion hook is set.
        val singleWhen = scope.coroutineContext.get(kotlinx.coroutines.Job) as kotlinx.coroutines.Job?

        if (singleWhen != null) {
            singleWhen.invokeOnCompletion(Q.Q_2(completionCallback, 6, this))
        }
    }

    constructor(session: b.d_2, service: u.f_2, componentName: ComponentName) {
        // A fresh object used only as the lock in logEvent, so each such instance synchronizes on
        // its own monitor.
        scope = Any()
        this.baseUrl = session
        this.converterFactories = service
        this.callAdapterFactories = componentName
    }

    companion object {
        /**
         * Sends a bundle tagged with action no_ads_fallback and the given flow through F5.f_2.m,
         * using the version and helper held by p_2.f.
         */
        fun reportNoAdsFallback(context: Context, flow: String) {
            val bundle = Bundle()
            bundle.putString("action", "no_ads_fallback")
            bundle.putString("flow", flow)

            val client = p_2.f
            val helper = client.a
            val version = client.d.a
            F5.f_2.m(context, version, bundle, Od.h_2(27, helper))
        }
    }

    fun logEvent(eventName: String?) {
        val bundle = Bundle()
        // Sends eventName with an empty bundle through K0 on the session while holding the lock in
        // scope; a RemoteException is swallowed and the event is dropped.
        synchronized(scope as Any) {
            try {
                val session = baseUrl as b.d_2
                val event = converterFactories as u.f_2
                (session as b.b_2).K0(event, eventName, bundle)
            } catch (e: RemoteException) {
                return
            }
        }
    }

    override fun get(): Any {
        // Each field must hold a provider; all four are resolved on every call and combined into a
        // new q5.g_2, so nothing is cached here.
        val executor = (scope as ff.a_2<*>).get() as Executor
        val httpService = (baseUrl as ff.a_2<*>).get() as r5.d_2
        val factory = (converterFactories as Np).get() as q5.c_2
        val factory2 = (callAdapterFactories as ff.a_2<*>).get() as s5.b_2
        return q5.g_2(executor, httpService, factory, factory2)
    }
}
