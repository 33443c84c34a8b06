package app.progress;

/**
 * Holds one wrapper around the shared IconLambda instance, built once when the class loads.
 */
public abstract class SliderComposables {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl iconContent;

    static {
        // The first lambda instance is created but not kept.
        new androidx.compose.runtime.internal.ComposableLambdaImpl(1555459675, false, ContentLambda.INSTANCE);
        iconContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(1907156550, false, IconLambda.INSTANCE);
    }
}
