package app.ui.defaults;

import app.di.definitions.DefinitionsLambda;
import dh.a_2;

/**
 * Holds the module filled in by the definitions lambda.
 */
public abstract class DefaultsHolder {

    public static final a_2 defaults;

    static {
        final DefinitionsLambda value = new DefinitionsLambda(26);
        final a_2 module = new a_2(false);
        // The module is filled before it is published, so readers of defaults never see an
        // unfilled module.
        value.invoke(module);
        defaults = module;
    }
}
