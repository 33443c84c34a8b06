/*
 * An abstract base with no members of its own that marks its subclasses as UiEvent values.
 */
package app.melvatra;

import app.core4.UiEvent;

public abstract class PodcastSource implements UiEvent {
}
