package app.melvatra;

/**
 * Holds a single composable lambda wrapping FilterIconComposable.INSTANCE, built when the class
 * loads.
 */
public abstract class FilterLambdaHolder {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl filterLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1061427990, false, FilterIconComposable.INSTANCE);
}
