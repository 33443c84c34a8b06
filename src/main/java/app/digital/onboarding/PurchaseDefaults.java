/*
 * Builds one shared composable lambda at class load from DtaButtonContentKt's content, under a
 * fixed key and untracked.
 */
package app.digital.onboarding;

public abstract class PurchaseDefaults {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl defaultOptions;

    static {
        Object content = DtaButtonContentKt.getDtaButtonContent();
        defaultOptions = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2033081560, false, content);
    }
}
