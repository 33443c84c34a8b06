/*
 * Holds three shared ComposableContent instances built once when the class loads. Each pairs a
 * fixed integer key with a content function: the close icon from IconComposable, and two instances
 * from ContentLambda.
 */
package app.consent.settings;

import app.runtime.content.ComposableContent;

public abstract class SubscriptionComposables {
    public static final ComposableContent iconContent = new ComposableContent(-1453853010, IconComposable.INSTANCE, false);
    public static final ComposableContent digitalContent = new ComposableContent(-725826206, ContentLambda.contentInstance, false);
    public static final ComposableContent newsletterContent = new ComposableContent(-1374940507, ContentLambda.buttonInstance, false);
}
