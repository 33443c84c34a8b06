/*
 * Supplies the pool with buffers: each create call allocates a new 4096-byte array.
 */
package buffer;

public final class ByteArrayBufferPool extends BufferPool {
    @Override
    public final Object create() {
        return new byte[4096];
    }
}
