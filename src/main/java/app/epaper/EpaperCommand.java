/*
 * Abstract base for e-paper commands, typed as an effect.
 */
package app.epaper;

import core.Effect;

public abstract class EpaperCommand implements Effect {
}
