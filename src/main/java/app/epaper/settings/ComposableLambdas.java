/*
 * Holds one shared, untracked ComposableLambdaImpl under a fixed key, whose body is
 * SettingsContent.groupSelector.
 */
package app.epaper.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
   public static final ComposableLambdaImpl defaultLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1215877848, false, SettingsContent.groupSelector);
}
