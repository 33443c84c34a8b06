package app.digital.onboarding;

public abstract class PurchaseDefaults {
    /**
     * Built once in the static initializer and shared by every user. It wraps
     * DtaButtonContent.INSTANCE with the flag false.
     */
    public static final j0.a_2 defaultOptions;

    static {
        DtaButtonContent content = DtaButtonContent.INSTANCE;
        defaultOptions = new j0.a_2(-2033081560, content, false);
    }
}
