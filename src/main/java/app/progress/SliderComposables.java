package app.progress;

/**
 * Holds one wrapper around the shared IconLambda instance, built once when the class loads.
 */
public abstract class SliderComposables {

    public static final j0.a_2 iconContent;

    static {
        // The first lambda instance is created but not kept.
        new j0.a_2(1555459675, ContentLambda.INSTANCE, false);
        iconContent = new j0.a_2(1907156550, IconLambda.INSTANCE, false);
    }
}
