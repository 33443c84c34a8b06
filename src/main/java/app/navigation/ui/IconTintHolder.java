/*
 * Wraps the shared IconTintContent instance in a ComposableLambdaImpl once, when the class is
 * initialized, and exposes it as the static content field.
 */
package app.navigation.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class IconTintHolder {

    public static final ComposableLambdaImpl content;

    static {
        final IconTintContent value = IconTintContent.instance;

        final ComposableLambdaImpl composeContent = new ComposableLambdaImpl(-1138338912, false, value);

        content = composeContent;
    }
}
