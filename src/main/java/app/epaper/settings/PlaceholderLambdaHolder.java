/*
 * Holds one shared, untracked ComposableLambdaImpl under a fixed key, whose body is
 * SettingsContent.footerSection.
 */
package app.epaper.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PlaceholderLambdaHolder {
   public static final ComposableLambdaImpl placeholderLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1327572997, false, SettingsContent.footerSection);
}
