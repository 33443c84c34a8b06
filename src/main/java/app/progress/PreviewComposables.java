package app.progress;

public abstract class PreviewComposables {

    /**
     * Built once when the class loads, so every reader shares this BooleanPairLambda wrapper.
     */
    public static final j0.a_2 progressBarContent = new j0.a_2(-480070258, BooleanPairLambda.INSTANCE, false);
}
