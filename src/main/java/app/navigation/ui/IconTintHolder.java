package app.navigation.ui;

import j0.a_2;

public abstract class IconTintHolder {

    public static final a_2 content;

    static {
        final IconTintContent value = IconTintContent.instance;

        // Wraps the one shared IconTintContent instance, once, at class initialization.
        final a_2 composeContent = new a_2(-1138338912, value, false);

        content = composeContent;
    }
}
