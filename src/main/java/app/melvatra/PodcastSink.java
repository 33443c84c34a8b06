/*
 * An abstract base with no members of its own that marks its subclasses as UiState values.
 */
package app.melvatra;

import app.core4.UiState;

public abstract class PodcastSink implements UiState {
}
