/*
 * Holds one composable lambda, built once at class load from the DefaultThemeBlock singleton, for
 * callers to reuse as content.
 */
package app.bookmark2;

public abstract class BookmarkThemeDefaults {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl content;

    static {
        DefaultThemeBlock block = DefaultThemeBlock.INSTANCE;
        content = new androidx.compose.runtime.internal.ComposableLambdaImpl(1175309012, false, block);
    }
}
