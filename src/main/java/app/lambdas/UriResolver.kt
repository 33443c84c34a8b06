/*
 * Maps a URI to the UriType whose path equals its last segment, otherwise NOT_DEFINED.
 */
package app.lambdas

import android.net.Uri

fun Uri.fromUri(): UriType =
    UriType.entries.firstOrNull {
        it.path == lastPathSegment
    } ?: UriType.NOT_DEFINED
