/*
 * Keeps one BillingController reference, set once in the constructor.
 */
package app.config2;

import app.billing2.BillingController;

public final class ConfigHolder {
    public final BillingController config;

    public ConfigHolder(BillingController config) {
        this.config = config;
    }
}
