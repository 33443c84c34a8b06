package theme.typography;

import app.di.modules.DispatchLambda;
import di.ModuleBuilder;

public abstract class TypographyDefaults {

    public static final ModuleBuilder theme;

    static {
        // Applies the module declaration to a new module.
        DispatchLambda declaration = new DispatchLambda(17);
        // This runs once at class initialization, and every reader shares this one module.
        ModuleBuilder module = new ModuleBuilder(false);
        declaration.invoke(module);
        theme = module;
    }
}
