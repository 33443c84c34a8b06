package app.navigation;

public abstract class NavigationStyles {
    public static final j0.a_2 navigationContent;

    static {
        ButtonLabelLambda buttonLabelLambda = ButtonLabelLambda.INSTANCE;
        // Built once when the class loads and shared by every caller.
        navigationContent = new j0.a_2(1011515310, buttonLabelLambda, false);
    }
}
