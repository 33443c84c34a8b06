/*
 * Holds two composable lambdas, created once when the class initialises, that wrap the shared
 * title and subtitle SummaryLabelComposable instances.
 */
package app.settings.ui;

public abstract class ComposableSingletons {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl firstLambda;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl secondLambda;

    static {
        final SummaryLabelComposable title = SummaryLabelComposable.titleLambda;
        // The fixed integer key must stay the same so Compose can match this lambda's group
        // between compositions.
        firstLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-323627068, false, title);
        final SummaryLabelComposable subtitle = SummaryLabelComposable.subtitleLambda;
        secondLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-264486369, false, subtitle);
    }
}
