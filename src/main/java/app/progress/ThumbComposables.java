package app.progress;

public abstract class ThumbComposables {

    /**
     * Built once when the class loads and shared, so every reader sees the same THUMB_INSTANCE
     * wrapper.
     */
    public static final j0.a_2 thumbContent = new j0.a_2(-573553458, ContentLambda.THUMB_INSTANCE, false);
}
