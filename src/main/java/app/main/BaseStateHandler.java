/*
 * Abstract base for StateHandler implementations that adds no members of its own.
 */
package app.main;

import app.core4.StateHandler;

public abstract class BaseStateHandler implements StateHandler {
}
