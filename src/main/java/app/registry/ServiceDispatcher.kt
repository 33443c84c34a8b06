/*
 * One class implements nine callback interfaces, and the type given at construction picks what
 * each method does, so a caller uses an instance only through the method that matches its code. A
 * code without its own branch falls to the method's last branch. An argument of the wrong class
 * fails in a cast with ClassCastException. apply with code 9 builds a ServiceDispatcher(11) itself
 * to map list items. The only state shared between instances is VersionRegistry.instance, which
 * create sets for code 15.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.registry

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import app.ui5.UiHelpers
import timber.log.Timber
import collections.ImmutableLists
import collections.ListTransforms
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.protobuf.f_2
import common.StateInBuilder
import components.ComponentFactory
import components.Qualified
import consumers.ValueConsumer
import events.Event
import events.EventListener
import extractors.Extractor
import extractors.ExtractorConstructorSupplier
import functions.ValueFunction
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import libraryinfo.VersionEntry
import libraryinfo.VersionExtractor
import libraryinfo.VersionPublisher
import libraryinfo.VersionRegistry
import mapping.ValueMapper
import mediainfo.MediaEntry
import playback.DtaState
import playerstate.PendingTask
import playerstate.StateHolder
import playerstate.StateList
import proto.ProtoMessage
import tasks.Task
import tasks.TaskContinuation
import util.logging.LogSink

/**
 * Multi-purpose callback; [type] selects the behaviour of each method.
 */
class ServiceDispatcher(val type: Int) :
    VersionExtractor,
    ComponentFactory,
    ValueConsumer,
    ValueFunction,
    ValueMapper,
    LogSink,
    TaskContinuation,
    EventListener,
    ExtractorConstructorSupplier {

    override fun accept(t: Any?) {
        when (type) {
            // Code 10 runs the pending action on the calling thread. Every other code treats the
            // argument as an ExecutorService and shuts it down.
            10 -> (t as PendingTask).action.run()
            else -> (t as ExecutorService).shutdown()
        }
    }

    /**
     * Returns the FLAC extractor's constructor when the FLAC library reports itself available, else null.
     */
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Comparing with true makes a null or non-Boolean result from isAvailable count as
     * unavailable. A missing class still throws ClassNotFoundException.
     */
    override fun createExtractorConstructor(): Constructor<*>? =
        if (true ==
            Class
                .forName("androidx.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable").invoke(null)
        ) {
            // The extractor needs a public constructor that takes one int, or getConstructor
            // throws NoSuchMethodException.
            Class
                .forName("androidx.media3.decoder.flac.FlacExtractor")
                .asSubclass(Extractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        } else {
            null
        }

    override fun apply(t: Any?): Any? = when (type) {
        3 -> {
            val message = t as ProtoMessage
            try {
                // Serialize into an array of exactly the reported size
                val size: Int = message.h(null)
                val data = ByteArray(size)
                val output = f_2(size, data)
                message.i(output)
                // A size mismatch throws instead of returning a partly filled array.
                if (size - output.f != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                }
                data
            } catch (e1: IOException) {
                // The checked IOException is rethrown unchecked, so callers of apply need no
                // IOException handling.
                throw RuntimeException(
                    "Serializing ${ProtoMessage::class.java.getName()} to a byte array " +
                            "threw an IOException (should never happen).",
                    e1
                )
            }
        }

        8 -> (t as Extractor).javaClass.simpleName

        9 -> {
            val items = (t as StateHolder).currentStates().items
            // Each state is mapped to its key through the code-11 branch below before the result
            // goes to ImmutableLists.copyOf.
            ImmutableLists.copyOf(ListTransforms.transform(ServiceDispatcher(11), items))
        }

        11 -> (t as DtaState).key
        12 -> (t as MediaEntry).name
        13 -> (t as MediaEntry).value

        else -> (t as StateList).let {
            val bundle = Bundle()
            val items = it.items
            // The list is sized to the item count so it does not grow while being filled. Each
            // item must be a DtaState.
            val list = ArrayList<Bundle>(items.length)
            val iterator = items.listIterator(0)
            while (iterator.hasNext()) {
                list.add((iterator.next() as DtaState).toBundle())
            }
            bundle.putParcelableArrayList(StateList.ITEMS_KEY, list)
            bundle
        }
    }

    override fun extract(context: Context): String = when (type) {
        // Features are checked in this order and the first match wins. A device that reports both
        // television and embedded gives "tv", and a device that reports none of the four gives an
        // empty string.
        0 -> when {
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
            else -> ""
        }

        else -> {
            val installer: String? = context.packageManager.getInstallerPackageName(context.packageName)
            // When the package manager reports no installer, the result is an empty string.
            if (installer != null) FirebaseCommonRegistrar.a(installer) else ""
        }
    }

    /**
     * The argument is ignored, and the result is always an already completed task with a null
     * result.
     */
    override fun then(o: Any?): Task = UiHelpers.completedTask(null)

    override fun onEvent(event: Event) {
    }

    override fun create(component: StateInBuilder): Any = when (type) {
        23 -> FirebaseSessionsRegistrar.f(component)
        24 -> FirebaseSessionsRegistrar.e(component)
        25 -> FirebaseSessionsRegistrar.d(component)
        26 -> FirebaseSessionsRegistrar.c(component)
        27 -> FirebaseSessionsRegistrar.a(component)
        2 -> AbtRegistrar.a(component)
        // Code 15 pairs the set of VersionEntry components with one registry that all instances
        // share.
        15 -> {
            val set = component.setOf(Qualified.unqualified(VersionEntry::class.java))
            // Lazily created shared registry, double-checked under the class lock
            val instance = VersionRegistry.instance
                ?: synchronized(VersionRegistry::class.java) {
                    // The instance is checked again inside the lock, so two threads that both pass
                    // the first check still create only one registry.
                    val inner = VersionRegistry.instance
                    if (inner != null) {
                        inner
                    } else {
                        VersionRegistry(0)
                            .also {
                                VersionRegistry.instance = it
                            }
                    }
                }
            VersionPublisher(set, instance)
        }

        else -> {
            FirebaseSessionsRegistrar.b(component)
        }
    }

    override fun log(message: String) {
        val tree: Timber.Forest = Timber.Forest
        // Timber applies the tag to the next log call only, so tag must come right before d.
        tree.tag("OkHttp")
        tree.d(message)
    }
}
