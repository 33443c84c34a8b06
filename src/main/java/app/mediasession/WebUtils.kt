/*
 * Web helpers: a shared Gson instance, a builder for the tag manager container URL, URL parameter
 * encoding, and conversion of any value to a CharSequence.
 */
package app.mediasession

import app.analytics.GtmParams
import app.tags.Log2
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object WebUtils {
    fun gson(): Gson = io.beyondwords.player.a_2.h.value as Gson

    fun buildGtmUrl(params: GtmParams): String = buildString {
        if (params.preview) {
            append(params.previewUrl)
        } else {
            // A blank preview version becomes "-1"; otherwise it is sent trimmed, so " 7 " gives
            // "7".
            val previewVersion = params.previewVersion.takeIf {
                it.trim().isNotEmpty()
            }?.trim() ?: "-1"
            // A null idParam falls back to "id", giving "id=" followed by the encoded containerId.
            append("${params.idParam ?: "id"}=").append(params.containerId.encodeUrlParam())
            append("&pv=").append(previewVersion.encodeUrlParam())
            append("&rv=5.0")
            if (params.preview) append("&gtm_debug=x")
        }
    }.let { "https://www.google-analytics.com/gtm/android?$it" }

    fun String.encodeUrlParam(): String = try {
        // URLEncoder turns spaces into '+', so they are rewritten as "%20"; for example "a b"
        // gives "a%20b".
        URLEncoder.encode(this, "UTF-8").replace("\\+".toRegex(), "%20")
    } catch (e: UnsupportedEncodingException) {
        "".also { Log2.error("Cannot encode the string: $this") }
    }

    fun Any.getString(): CharSequence = when (this) {
        is CharSequence -> this
        else -> this.toString()
    }
}
