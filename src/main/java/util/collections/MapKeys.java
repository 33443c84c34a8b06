package util.collections;

/**
 * Subclass of KeyedMapBase that only passes the backing map and node iterators on.
 */
public final class MapKeys extends KeyedMapBase {
    public MapKeys(BackingMap map, NodeIterator[] nodes) {
        super(map, nodes);
    }
}
