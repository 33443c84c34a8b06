package ui.settings2;

public abstract class ComposeLambdas {

    /**
     * lambdaA wraps mode 0 and is shown inside mode 1.
     */
    public static final j0.a_2 lambdaA = new j0.a_2(-149576665, PreviewContent.preview, false);

    public static final j0.a_2 lambdaB = new j0.a_2(1925944714, PreviewContent.themedPreview, false);
}
