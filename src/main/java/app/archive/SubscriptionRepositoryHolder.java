/*
 * Wraps a single ConsentProvider, assigned once by the constructor, as a public field.
 */
package app.archive;

import app.di4.ConsentProvider;

public final class SubscriptionRepositoryHolder {

    public final ConsentProvider repository;

    public SubscriptionRepositoryHolder(ConsentProvider repository) {
        this.repository = repository;
    }
}
