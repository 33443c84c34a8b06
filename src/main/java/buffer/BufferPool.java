package buffer;

import java.util.ArrayDeque;

/**
 * A pool of reusable buffers: {@link #borrow()} hands out a recycled buffer or, when none is free,
 * a new one from {@link #create()}; {@link #recycle(Object)} takes a buffer back, keeping at most
 * {@code capacity} of them.
 */
public abstract class BufferPool {
    private final ArrayDeque<Object> free = new ArrayDeque<>();
    private final int capacity;

    protected BufferPool() {
        this(128);
    }

    protected BufferPool(int capacity) {
        this.capacity = capacity;
    }

    /** Makes a new buffer when the pool has none to hand out. */
    public abstract Object create();

    public final synchronized Object borrow() {
        Object buffer = free.poll();
        return buffer != null ? buffer : create();
    }

    public final synchronized void recycle(Object buffer) {
        if (buffer != null && free.size() < capacity) {
            free.push(buffer);
        }
    }
}
