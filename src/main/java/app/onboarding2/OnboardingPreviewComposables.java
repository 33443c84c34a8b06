/*
 * Holds one static composable lambda around ButtonContent.preview, created once when the class is
 * first loaded.
 */
package app.onboarding2;

public abstract class OnboardingPreviewComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl content;

    static {
        ButtonContent preview = ButtonContent.preview;
        content = new androidx.compose.runtime.internal.ComposableLambdaImpl(1581563885, false, preview);
    }
}
