/*
 * An abstract base with no members of its own that marks its subclasses as UiEffect values.
 */
package app.melvatra;

import app.core4.UiEffect;

public abstract class MelvaTraSink implements UiEffect {
}
