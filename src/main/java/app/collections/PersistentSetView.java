/*
 * A read-only set backed by a persistent hash map. Size and membership come straight from the
 * map's keys. Iteration hands the root element and the map to an ordered-set iterator.
 */
package app.collections;

import kotlin.collections.AbstractSet;

import kotlinx.collections.immutable.PersistentSet;

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;

import kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSetIterator;

import java.util.Iterator;

import kotlinx.collections.immutable.internal.EndOfChain;

public final class PersistentSetView extends AbstractSet implements PersistentSet {
    /**
     * The empty set uses the end-of-chain marker for both the root and the owner token, paired
     * with an empty map, so getSize reports zero.
     */
    public static final PersistentSetView EMPTY = new PersistentSetView(EndOfChain.INSTANCE, EndOfChain.INSTANCE, PersistentHashMap.Companion.emptyOf$kotlinx_collections_immutable());
    public final PersistentHashMap map;
    public final Object ownerToken;
    public final Object root;

    public PersistentSetView(Object root, Object ownerToken, PersistentHashMap map) {
        this.root = root;
        this.ownerToken = ownerToken;
        this.map = map;
    }

    @Override
    public final int getSize() {
        return this.map.getSize();
    }

    @Override
    public final boolean contains(Object it) {
        // Membership is a key lookup in the map; the map's values play no part in it.
        return this.map.containsKey(it);
    }

    @Override
    public final Iterator iterator() {
        return new PersistentOrderedSetIterator(this.root, this.map);
    }
}
