package app.bookmark2;

public abstract class BookmarkThemeDefaults {

    public static final j0.a_2 content;

    static {
        DefaultThemeBlock block = DefaultThemeBlock.INSTANCE;
        // Built once in the static initializer and shared by every use of content.
        content = new j0.a_2(1175309012, block, false);
    }
}
