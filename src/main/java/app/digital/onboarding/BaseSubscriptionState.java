/*
 * Abstract State root that DigitalPurchaseState extends and that several collectors here receive.
 */
package app.digital.onboarding;

import app.core4.State;

public abstract class BaseSubscriptionState implements State {
}
