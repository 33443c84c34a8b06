/*
 * Stand-in: a small replacement of the news site's servers, which cannot be had. It serves the
 * site's files, stubs/site/files/<host>/<path>, over plain HTTP on this machine; a path that ends
 * in "/" serves the folder's index.json and a missing file answers 404. StartApp starts it and
 * hands the app's HTTP client [interceptor], which sends the calls to those hosts here.
 */
package site

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Interceptor

class SiteServer(private val root: File) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val file = File(root, if (path.endsWith("/")) path + "index.json" else path)
            val body = if (file.isFile) file.readBytes() else null
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
    }

    /** Sends a call to a host that [root] has files for to this server, as /<host>/<path>. */
    val interceptor = Interceptor { chain ->
        val url = chain.request().url
        if (!File(root, url.host).isDirectory) return@Interceptor chain.proceed(chain.request())
        val local = url.newBuilder().scheme("http").host(server.address.hostString).port(server.address.port)
            .encodedPath("/" + url.host + url.encodedPath).build()
        chain.proceed(chain.request().newBuilder().url(local).build())
    }

    override fun close() = server.stop(0)
}
