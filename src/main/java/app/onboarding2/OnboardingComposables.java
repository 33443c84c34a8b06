package app.onboarding2;

public abstract class OnboardingComposables {
    public static final j0.a_2 content;

    static {
        ButtonContent main = ButtonContent.main;
        // Holds ButtonContent.main; OnboardingPreviewComposables holds the preview counterpart.
        content = new j0.a_2(-1622668403, main, false);
    }
}
