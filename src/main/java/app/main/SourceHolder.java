/*
 * Holds one ProducerScope in a final field set at construction.
 */
package app.main;

import kotlinx.coroutines.channels.ProducerScope;

public final class SourceHolder {

    public final ProducerScope source;

    public SourceHolder(ProducerScope source) {
        this.source = source;
    }
}
