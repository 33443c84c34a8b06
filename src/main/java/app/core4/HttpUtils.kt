package app.core4

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.StatusLine.Companion.HTTP_PERM_REDIRECT
import okhttp3.internal.http.StatusLine.Companion.HTTP_TEMP_REDIRECT
import java.io.IOException
import java.net.HttpURLConnection.HTTP_BAD_METHOD
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_MOVED_PERM
import java.net.HttpURLConnection.HTTP_MOVED_TEMP
import java.net.HttpURLConnection.HTTP_MULT_CHOICE
import java.net.HttpURLConnection.HTTP_NOT_AUTHORITATIVE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_NOT_IMPLEMENTED
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_REQ_TOO_LONG

object HttpUtils {
  /**
   * Matching is exact and case-sensitive, so "HTTP/1.1" fails with IOException.
   */
  fun parseProtocol(protocol: String): Protocol {
    return when (protocol) {
      "http/1.0" -> Protocol.HTTP_1_0
      "http/1.1" -> Protocol.HTTP_1_1
      "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
      "h2" -> Protocol.HTTP_2
      "spdy/3.1" -> Protocol.SPDY_3
      "quic" -> Protocol.QUIC
      else -> throw IOException("Unexpected protocol: $protocol")
    }
  }

  /**
   * viewLifecycleOwner throws when the fragment has no view; the scope is cancelled when the view
   * is destroyed.
   */
  fun Fragment.getViewLifecycleScope() = viewLifecycleOwner.lifecycleScope

  fun isCacheable(response: Response, request: Request): Boolean {
    // Only some response codes can be cached.
    // This implementation doesn't support caching partial content.
    when (response.code) {
      HTTP_OK, HTTP_NOT_AUTHORITATIVE, HTTP_NO_CONTENT, HTTP_MULT_CHOICE,
        HTTP_MOVED_PERM, HTTP_GONE, HTTP_REQ_TOO_LONG, HTTP_NOT_IMPLEMENTED,
        HTTP_NOT_FOUND, HTTP_BAD_METHOD, HTTP_PERM_REDIRECT -> {
        // These codes can be cached unless headers forbid it.
      }

      // A maxAgeSeconds of -1 means no max-age, so these are cacheable only with Expires, max-age,
      // public or private.
      HTTP_MOVED_TEMP, HTTP_TEMP_REDIRECT -> {
        // These codes can only be cached with the right response headers.
        if (response.header("Expires") == null
          && response.cacheControl.maxAgeSeconds == -1
          && !response.cacheControl.isPublic
          && !response.cacheControl.isPrivate
        ) {
          return false
        }
      }

      else -> {
        // All other codes cannot be cached.
        return false
      }
    }

    // A 'no-store' directive denies caching of any kind of response.
    return !response.cacheControl.noStore && !request.cacheControl.noStore
  }
}
