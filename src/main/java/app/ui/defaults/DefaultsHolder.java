package app.ui.defaults;

import app.di.definitions.DefinitionsLambda;
import org.koin.core.module.Module;

/**
 * Holds the module filled in by the definitions lambda.
 */
public abstract class DefaultsHolder {

    public static final Module defaults;

    static {
        final DefinitionsLambda value = new DefinitionsLambda(26);
        final Module module = new Module(false);
        // The module is filled before it is published, so readers of defaults never see an
        // unfilled module.
        value.invoke(module);
        defaults = module;
    }
}
