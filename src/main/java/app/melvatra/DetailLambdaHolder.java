/*
 * Holds one shared composable lambda that wraps MelvaTraComposables.buttonContent, created when
 * the class loads.
 */
package app.melvatra;

public abstract class DetailLambdaHolder {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl detailLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-552456212, false, MelvaTraComposables.buttonContent);
}
