/*
 * Wraps an f_2 source and, on its first close, lowers its entry's counter h under the cache lock,
 * calling cache.p once h reaches zero while entry.f is set.
 */
package stream;

import Kg.f_2;
import Kg.t;

import java.io.IOException;

import stream.e_2;
import stream.g_2;

public final class ReferenceCountedStream extends t {

    public boolean closed;

    public final g_2 cache;

    public final e_2 entry;

    public ReferenceCountedStream(f_2 source, g_2 cache, e_2 entry) {
        super(source);
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // super.close runs every time, but the flag stops a second close from lowering h again.
        if (this.closed) {
            return;
        }
        this.closed = true;
        e_2 entry = this.entry;
        g_2 cache = this.cache;
        synchronized (cache) {
            int openSources = entry.h - 1;
            entry.h = openSources;
            if (openSources == 0 && entry.f) {
                cache.p(entry);
            }
        }
    }
}
