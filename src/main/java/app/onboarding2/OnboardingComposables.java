/*
 * Holds one static composable lambda around ButtonContent.main, created once when the class is
 * first loaded.
 */
package app.onboarding2;

public abstract class OnboardingComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl content;

    static {
        ButtonContent main = ButtonContent.main;
        content = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1622668403, false, main);
    }
}
