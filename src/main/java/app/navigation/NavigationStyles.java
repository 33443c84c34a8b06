/*
 * Holds one composable lambda, created at class load, that wraps the shared ButtonLabelLambda
 * instance under a fixed key.
 */
package app.navigation;

public abstract class NavigationStyles {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl navigationContent;

    static {
        ButtonLabelLambda buttonLabelLambda = ButtonLabelLambda.INSTANCE;
        navigationContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(1011515310, false, buttonLabelLambda);
    }
}
