/*
 * A final subclass of BaseTransition that adds no behavior of its own.
 */
package app.transitions;

import transition.BaseTransition;

public final class ViewTransitionOne extends BaseTransition {
}
