package ui.settings2;

public abstract class PreviewLambdas {

    /**
     * Wraps fullPreview, which takes PreviewContent's default branch.
     */
    public static final j0.a_2 lambda = new j0.a_2(666680672, PreviewContent.fullPreview, false);
}
