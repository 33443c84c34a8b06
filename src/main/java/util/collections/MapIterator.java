package util.collections;

/**
 * Walks a flat array that alternates keys and values. Mode 0 returns MapEntry pairs, mode 1
 * returns keys, and any other mode returns values.
 */
public final class MapIterator extends NodeIterator {
    public final int mode;

    public MapIterator(int mode) {
        // Starts the parent at 0; elements and index are inherited fields that the parent holds.
        super(0);
        this.mode = mode;
    }

    // Elements are stored as key/value pairs, so each step advances by two.
    @Override
    public final Object next() {
        // For example, with index 4, mode 0 builds an entry from elements[4] and elements[5], mode
        // 1 returns elements[4], and other modes return elements[5]; index then becomes 6.
        switch (mode) {
            case 0:
                int idx = index;
                index = idx + 2;
                Object[] elements = this.elements;
                return new MapEntry(elements[idx], 0, elements[idx + 1]);
            case 1:
                idx = index;
                index = idx + 2;
                Object[] elements2 = this.elements;
                return elements2[idx];
            default:
                idx = index;
                index = idx + 2;
                elements2 = this.elements;
                return elements2[idx + 1];
        }
    }
}
