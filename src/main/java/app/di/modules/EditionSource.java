/*
 * Implements EditionProvider by keeping the EditionRepository it is constructed with, and it adds
 * no methods of its own.
 */
package app.di.modules;

import app.dispatch.EditionRepository;

public final class EditionSource implements EditionProvider {
    public final EditionRepository source;

    public EditionSource(EditionRepository source) {
        this.source = source;
    }
}
