/*
 * Keeps an AppUrlBuilder in a final field set once at construction.
 */
package app.modules;

import app.core3.AppUrlBuilder;

public final class ServiceHolder {
    public final AppUrlBuilder service;

    public ServiceHolder(AppUrlBuilder service) {
        this.service = service;
    }
}
