/*
 * Holds one ConsentProvider, fixed at construction, in a public final field.
 */
package app.archive;

import app.di4.ConsentProvider;

public final class AccountRepositoryHolder {

    public final ConsentProvider repository;

    public AccountRepositoryHolder(ConsentProvider repository) {
        this.repository = repository;
    }
}
