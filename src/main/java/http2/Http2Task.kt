/*
 * Runs one of three HTTP/2 session jobs as a NamedRunnable, chosen by taskKind: telling the
 * listener about new peer settings, handing it a newly received stream, or applying a received
 * settings update. The update job takes an ActionInvoker whose owner is the session and stores the
 * merged settings. It then schedules a kind 0 task that carries those settings through a
 * Ref.ObjectRef. Every branch returns -1L.
 */
package http2

import app.ui.compose.PlatformLogger
import java.io.IOException
import kotlin.jvm.internal.Ref
import tasks.NamedRunnable

class Http2Task(
    val taskKind: Int,
    val owner: Any?,
    val argument: Any?,
    name: String
) : NamedRunnable(name, true) {
    override fun runOnce(): Long {
        // The counter is used only as the loop index in the last branch.
        var i = 0
        when (taskKind) {
            0 -> {
                val session = owner as Http2Session
                // The Ref is filled before this task is scheduled, so element already holds the
                // merged settings when the listener sees it.
                session.listener.onSettings(
                    session, (argument as Ref.ObjectRef<Http2Settings>).element
                )
                return -1L
            }
            1 -> {
                // Only an IOException from the listener is handled. It is logged with type 4, and
                // the stream is closed with code 2; any IOException from that close is dropped.
                // Other exceptions propagate out of runOnce.
                try {
                    (owner as Http2Session).listener.onStreamReceived(argument as Http2Stream)
                } catch (e: IOException) {
                    val message =
                        "Http2Connection.Listener failure for " + (owner as Http2Session).connectionName
                    PlatformLogger.log(
                        type = 4,
                        message = message,
                        throwable = e
                    )
                    try {
                        (argument as Http2Stream).close(2, e)
                    } catch (ignored: IOException) {
                    }
                }
                return -1L
            }
            else -> {
                // Merges the received settings into the peer settings and grows every
                // open stream's write window by the change of the initial window size.
                val invoker = owner as ActionInvoker
                val settings = argument as Http2Settings
                val session = invoker.owner as Http2Session
                val settingsRef = Ref.ObjectRef<Http2Settings>()
                var windowSizeDelta = 0L
                var streamsToUpdate: Array<Http2Stream?>? = null
                // Locks the writer first, then the session. The merge, the stream snapshot, the
                // new peerSettings and the scheduling of the listener task all happen under both
                // locks, while applySettings runs under the writer lock only.
                synchronized(session.writer) {
                    synchronized(session) {
                        val hpackTableSize = session.peerSettings
                        val merged = Http2Settings().apply {
                            merge(hpackTableSize)
                            merge(settings)
                        }
                        settingsRef.element = merged
                        // Example: if the old initial window size is 100 and the merged one is
                        // 300, the delta is 200; a drop from 300 to 100 gives -200.
                        windowSizeDelta =
                            merged.initialWindowSize().toLong() - hpackTableSize.initialWindowSize()
                        // Open streams are copied into an array only when the delta is non-zero
                        // and at least one stream exists, so later changes to the stream map do
                        // not affect the loop below.
                        streamsToUpdate = if (windowSizeDelta != 0L && session.streams.isNotEmpty()) {
                            session.streams.values.toTypedArray() as Array<Http2Stream?>
                        } else {
                            null
                        }
                        session.peerSettings = settingsRef.element
                        val task = Http2Task(0, session, settingsRef, session.connectionName + " onSettings")
                        session.taskQueue.schedule(task, 0L)
                    }
                    try {
                        session.writer.applySettings(settingsRef.element)
                    } catch (e: IOException) {
                        session.close(2, 2, e)
                    }
                }
                if (streamsToUpdate != null) {
                    val length = streamsToUpdate.size
                    while (i < length) {
                        val stream = streamsToUpdate[i]
                        // Each stream is updated under its own lock after the session locks are
                        // released. Only a positive delta wakes threads waiting on the stream; a
                        // negative delta just lowers the window.
                        synchronized(stream!!) {
                            stream.writeWindowSize += windowSizeDelta
                            if (windowSizeDelta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                        i++
                    }
                    return -1L
                }
                return -1L
            }
        }
    }
}
