package util.collections;

/**
 * Subclass of ArticleSearchResult that only passes the map base and node iterators to its parent.
 */
public final class MapEntries extends ArticleSearchResult {
    public MapEntries(MapBase base, NodeIterator[] nodes) {
        super(base, nodes);
    }
}
