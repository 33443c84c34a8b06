/*
 * Keeps one static ComposableLambdaImpl around ContentLambda.THUMB_INSTANCE, created once when the
 * class initializes.
 */
package app.progress;

public abstract class ThumbComposables {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl thumbContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-573553458, false, ContentLambda.THUMB_INSTANCE);
}
