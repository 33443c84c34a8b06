/*
 * Holds one composable lambda, created at class load, that wraps the shared AppearanceTitle
 * instance under a fixed key.
 */
package app.appearance;

public abstract class AppearanceStyles {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl titleContent;

    static {
        AppearanceTitle appearanceTitle = AppearanceTitle.INSTANCE;
        titleContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(885158149, false, appearanceTitle);
    }
}
