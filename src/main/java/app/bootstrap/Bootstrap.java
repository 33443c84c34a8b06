/*
 * Builds the app's Koin module once, at class load, by applying a definition lambda to a fresh
 * Module.
 */
package app.bootstrap;

import app.di.modules.DispatchLambda;
import org.koin.core.module.Module;

public abstract class Bootstrap {
    public static final Module BootstrapApp;

    static {
        DispatchLambda state = new DispatchLambda(9);

        Module statelessApp = new Module(false);
        state.invoke(statelessApp);
        BootstrapApp = statelessApp;
    }
}
