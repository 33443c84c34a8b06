/*
 * Injection provider that hands out one of two objects held on a RetrofitBuilder: mode 0 returns
 * its scope field as an AppRegistry, and any other mode returns callAdapterFactories as a
 * ServiceClient. Each value goes through AppUtils.checkProvidesNotNull before it is returned.
 */
package app.stores;

import app.ads.RetrofitBuilder;
import app.di.InstanceProvider;
import app.onboarding.util.AppUtils;
import app.registry.AppRegistry;
import app.services.ServiceClient;

/** Provides the dependency selected by {@code mode} from the holder. */
public final class ServiceProvider implements InstanceProvider {

    public final RetrofitBuilder holder;
    public final int mode;

    public ServiceProvider(RetrofitBuilder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public Object get() {
        switch (mode) {
            case 0:
                {
                    AppRegistry registry = (AppRegistry) holder.scope;
                    AppUtils.checkProvidesNotNull(registry);
                    return registry;
                }
            default:
                {
                    ServiceClient client = (ServiceClient) holder.callAdapterFactories;
                    AppUtils.checkProvidesNotNull(client);
                    return client;
                }
        }
    }
}
