/*
 * A second, separate abstract root implementing Event; it declares no members of its own.
 */
package app.digital.onboarding;

import app.core4.Event;

public abstract class BaseSheetEvent implements Event {
}
