/*
 * Wraps the mode 2 PreviewContent, which draws a string resource, as a composable lambda.
 */
package ui.settings2;

public abstract class PreviewLambdas {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(666680672, false, PreviewContent.fullPreview);
}
