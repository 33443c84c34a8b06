package app.main;

import app.flow.EventSource;

/**
 * Holds one EventSource reference; the field is final and is set only by the constructor.
 */
public final class SourceHolder {

    public final EventSource source;

    public SourceHolder(EventSource source) {
        this.source = source;
    }
}
