/*
 * Common supertype of the overview events, each one an app.core4.UiEffect.
 */
package epaper.pages;

public abstract class OverviewEvent implements app.core4.UiEffect {
}
