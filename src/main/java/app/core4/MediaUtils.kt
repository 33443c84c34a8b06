/*
 * Helpers for media playback and media types. It turns a playback action into a broadcast
 * PendingIntent that carries a media-button key event. It checks a media type string against token
 * and parameter patterns before handing it to OkHttp. It also expands a bottom sheet dialog in
 * landscape. The patterns below serve the two parsing functions, and the null-returning one wraps
 * the throwing one.
 */
package app.core4

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import java.util.regex.Pattern
import java.util.ArrayList
import java.util.Locale

object MediaUtils {
  // OkHttp's own patterns are private to MediaType.Companion; these are the same expressions.
  private const val TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"
  /**
   * QUOTED captures the text between double quotes, without the quotes, as group 3 of PARAMETER.
   */
  private const val QUOTED = "\"([^\"]*)\""
  private val TYPE_SUBTYPE: Pattern = Pattern.compile("$TOKEN/$TOKEN")
  /**
   * Each parameter starts with a semicolon and optional whitespace; the name=value part is
   * optional, so a bare ';' also matches, with group 1 null.
   */
  private val PARAMETER: Pattern = Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")

  @SuppressLint("PendingIntentMutability")
  fun buildMediaButtonIntent(
    context: Context,
    sessionId: Int,
    button: Long,
  ): PendingIntent? {
    // Any action other than these eight returns null before an intent is built.
    val keyCode = when (button) {
      PlaybackStateCompat.ACTION_PLAY_PAUSE -> KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
      PlaybackStateCompat.ACTION_PLAY -> KeyEvent.KEYCODE_MEDIA_PLAY
      PlaybackStateCompat.ACTION_PAUSE -> KeyEvent.KEYCODE_MEDIA_PAUSE
      PlaybackStateCompat.ACTION_STOP -> KeyEvent.KEYCODE_MEDIA_STOP
      PlaybackStateCompat.ACTION_FAST_FORWARD -> KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
      PlaybackStateCompat.ACTION_REWIND -> KeyEvent.KEYCODE_MEDIA_REWIND
      PlaybackStateCompat.ACTION_SKIP_TO_NEXT -> KeyEvent.KEYCODE_MEDIA_NEXT
      PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS -> KeyEvent.KEYCODE_MEDIA_PREVIOUS
      else -> return null
    }
    val keyEvent = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
    val intentAction = Intent(Intent.ACTION_MEDIA_BUTTON)
    intentAction.setPackage(context.packageName)
    intentAction.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent)
    intentAction.putExtra("io.beyondwords.player.MEDIA_SESSION_ID", sessionId)

    // This ID must be unique for each sessionId/keyEvent otherwise you'll get all the same PendingIntent
    val uniqueId = (sessionId * 1000 + keyCode)
    val flags = if (Build.VERSION.SDK_INT >= 23) {
      PendingIntent.FLAG_IMMUTABLE
    } else {
      0
    }

    // The request code is sessionId * 1000 + keyCode; for example, session 2 with play/pause (key
    // code 85) gives 2085.
    return PendingIntent.getBroadcast(context, uniqueId, intentAction, flags)
  }

  /** Returns a media type for this string, or null of this string is not a well-formed media type. */
  fun String.parseMediaTypeOrNull(): MediaType? {
    return try {
      parseMediaType()
    } catch (_: IllegalArgumentException) {
      null
    }
  }

  /** Returns a media type for this string. */
  fun String.parseMediaType(): MediaType {
    val typeSubtypeMatcher = TYPE_SUBTYPE.matcher(this)
    // lookingAt anchors at the start but not at the end, so whatever follows type/subtype is left
    // for the parameter loop.
    if (!typeSubtypeMatcher.lookingAt()) {
      throw IllegalArgumentException("No subtype found for: \"$this\"")
    }
    // Locale.US keeps lowercasing the same under any default locale; for example, 'Text/HTML'
    // gives text and html.
    val type = typeSubtypeMatcher.group(1)!!.lowercase(Locale.US)
    val subtype = typeSubtypeMatcher.group(2)!!.lowercase(Locale.US)

    val parameterNamesAndValues = ArrayList<String?>()
    val parameterMatcher = PARAMETER.matcher(this)
    var s = typeSubtypeMatcher.end()
    // Each PARAMETER match begins with ';' and so consumes at least one character, which keeps the
    // loop moving; for example, 'text/html; charset=utf-8' starts at 9 and ends after one match.
    while (s < length) {
      parameterMatcher.region(s, length)
      if (!parameterMatcher.lookingAt()) {
        throw IllegalArgumentException("Parameter is not formatted correctly: \"${substring(s)}\" for: \"$this\"")
      }

      // A bare ';' carries no name and is stepped over.
      val name = parameterMatcher.group(1) ?: run {
        s = parameterMatcher.end()
        continue
      }

      val token = parameterMatcher.group(2)
      val value = if (token == null) {
        parameterMatcher.group(3)
      } else {
        // A single-quoted token such as 'utf-8' loses its quotes; a token of just two quotes is
        // kept as it is.
        if (token.startsWith("'") && token.endsWith("'") && token.length > 2) {
          token.substring(1, token.length - 1)
        } else {
          token
        }
      }

      parameterNamesAndValues.add(name)
      parameterNamesAndValues.add(value)
      s = parameterMatcher.end()
    }

    @Suppress("UNCHECKED_CAST")
    // MediaType's constructor is private; once the string is checked, OkHttp's parser builds the same value.
    return toMediaType()
  }

  /**
   * Expands the bottom sheet fully in landscape and installs the show listener.
   */
  fun BottomSheetDialogFragment.configureBottomSheet() {
    val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // requireDialog throws when the fragment has no dialog, and the cast fails if the dialog is
    // not a BottomSheetDialog.
    val dialog = requireDialog() as BottomSheetDialog
    val behavior = dialog.behavior

    if (isLandscape) {
      behavior.skipCollapsed = true
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    dialog.setOnShowListener(BottomSheetShowListener(behavior))
  }
}
