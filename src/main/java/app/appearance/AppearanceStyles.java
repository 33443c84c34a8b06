package app.appearance;

public abstract class AppearanceStyles {
    public static final j0.a_2 titleContent;

    static {
        AppearanceTitle appearanceTitle = AppearanceTitle.INSTANCE;
        // Created once at class load, wrapping the shared AppearanceTitle instance.
        titleContent = new j0.a_2(885158149, appearanceTitle, false);
    }
}
