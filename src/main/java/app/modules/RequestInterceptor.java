/*
 * Marker implementation of EmptyMarker with no fields or methods of its own.
 */
package app.modules;

import app.modules.EmptyMarker;

public final class RequestInterceptor implements EmptyMarker {
}
