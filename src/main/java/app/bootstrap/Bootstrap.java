package app.bootstrap;

import app.di.modules.DispatchLambda;

public abstract class Bootstrap {
    public static final dh.a_2 BootstrapApp;

    static {
        // The instance goes through state.invoke before it is stored in BootstrapApp.
        DispatchLambda state = new DispatchLambda(9);

        dh.a_2 statelessApp = new dh.a_2(false);
        state.invoke(statelessApp);
        BootstrapApp = statelessApp;
    }
}
