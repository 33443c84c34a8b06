package app.onboarding2;

public abstract class OnboardingPreviewComposables {
    public static final j0.a_2 content;

    static {
        ButtonContent preview = ButtonContent.preview;
        // Holds ButtonContent.preview; OnboardingComposables holds the main counterpart.
        content = new j0.a_2(1581563885, preview, false);
    }
}
