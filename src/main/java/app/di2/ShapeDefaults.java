package app.di2;

import app.di.modules.DispatchLambda;
import org.koin.core.module.Module;

public abstract class ShapeDefaults {

    public static final Module theme;

    static {
        // Applies the module declaration to a new module.
        DispatchLambda declaration = new DispatchLambda(16);
        // This runs once at class initialization, and every reader shares this one module.
        Module module = new Module(false);
        declaration.invoke(module);
        theme = module;
    }
}
