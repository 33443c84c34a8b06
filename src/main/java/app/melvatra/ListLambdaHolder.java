package app.melvatra;

/**
 * Holds a single composable lambda wrapping MelvaTraComposables.itemContent, built when the class
 * loads.
 */
public abstract class ListLambdaHolder {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl listLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-517357536, false, MelvaTraComposables.itemContent);
}
