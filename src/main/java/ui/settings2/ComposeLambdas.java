/*
 * Wraps two PreviewContent functions as composable lambdas. lambdaA draws the mode 0 preview, and
 * lambdaB shows lambdaA inside PreviewTheme.
 */
package ui.settings2;

public abstract class ComposeLambdas {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambdaA = new androidx.compose.runtime.internal.ComposableLambdaImpl(-149576665, false, PreviewContent.preview);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambdaB = new androidx.compose.runtime.internal.ComposableLambdaImpl(1925944714, false, PreviewContent.themedPreview);
}
