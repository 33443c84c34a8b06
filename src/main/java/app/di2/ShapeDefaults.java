package app.di2;

import app.di.modules.DispatchLambda;
import di.ModuleBuilder;

public abstract class ShapeDefaults {

    public static final ModuleBuilder theme;

    static {
        // Applies the module declaration to a new module.
        DispatchLambda declaration = new DispatchLambda(16);
        // This runs once at class initialization, and every reader shares this one module.
        ModuleBuilder module = new ModuleBuilder(false);
        declaration.invoke(module);
        theme = module;
    }
}
