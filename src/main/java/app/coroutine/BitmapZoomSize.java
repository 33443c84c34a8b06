/*
 * Wraps an int zoom size so that two instances with the same size are equal and share a hash.
 */
package app.coroutine;


public final class BitmapZoomSize {
    public final int size;
    public BitmapZoomSize(int size) {
        this.size = size;
    }
    @Override
    public final boolean equals(Object o) {
        return (o instanceof BitmapZoomSize) && this.size == ((BitmapZoomSize) o).size;
    }
    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so size 4 hashes to 4.
        return Integer.hashCode(this.size);
    }
    @Override
    public final String toString() {
        return "BitmapZoomSize(size=" + this.size + ")";
    }
}
