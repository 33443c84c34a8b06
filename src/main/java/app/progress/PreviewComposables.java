/*
 * Keeps one static ComposableLambdaImpl around BooleanPairLambda.INSTANCE, created once when the
 * class initializes.
 */
package app.progress;

public abstract class PreviewComposables {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl progressBarContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-480070258, false, BooleanPairLambda.INSTANCE);
}
