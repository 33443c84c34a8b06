/*
 * Immutable hash set backed by two arrays. elements keeps the members in order for copying and
 * iteration. table is an open-addressed, linearly probed index used only for membership tests. The
 * hash code is precomputed and passed in, and the list used for iteration is built once and
 * cached.
 */
package app.tags;

import java.util.Iterator;

public final class CompactSet extends AbstractImmutableSet
{
  public static final Object[] EMPTY_ARRAY = new Object[0];
  /**
   * Shared empty instance with zero count and zero-length arrays, so contains returns false
   * without hashing.
   */
  public static final CompactSet EMPTY = new CompactSet(0, 0, 0, CompactSet.EMPTY_ARRAY, CompactSet.EMPTY_ARRAY);
  public final transient Object[] elements;
  public final transient int hashCode;
  public final transient int mask;
  public final transient Object[] table;
  public final transient int count;

  public CompactSet(int hashCode, int mask, int count, Object[] elements, Object[] table)
  {
    this.elements = elements;
    this.hashCode = hashCode;
    this.table = table;
    this.mask = mask;
    this.count = count;
  }

  @Override
  public final int copyInto(Object[] destination)
  {
    Object[] source = this.elements;
    int size = this.count;
    System.arraycopy(source, 0, destination, 0, size);
    return size;
  }

  @Override
  public final int elementCount()
  {
    return this.count;
  }

  @Override
  public final boolean contains(Object candidate)
  {
    if (candidate != null)
    {
      Object[] hashTable = this.table;
      // An empty table means no members; the check also avoids masking into a zero-length array.
      if (hashTable.length != 0)
      {
        int bucket = Log2.smear(candidate.hashCode());
        // Probing starts at the smeared hash and stops at the first null slot. The table must
        // therefore keep at least one null, or a missing candidate would loop forever.
        while (true)
        {
          bucket &= this.mask;
          Object element = hashTable[bucket];
          if (element == null)
            return false;
          if (element.equals(candidate))
            return true;
          bucket++;
        }
      }
    }
    return false;
  }

  @Override
  public final int isPartialView()
  {
    return 0;
  }

  @Override
  public final int hashCode()
  {
    return this.hashCode;
  }

  @Override
  public final Object[] internalArray()
  {
    return this.elements;
  }

  @Override
  public final Iterator iterator()
  {
    // The element list is created on first iteration and reused; an empty set shares
    // ElementList.EMPTY.
    ListBase list = this.cachedList;
    if (list == null)
    {
      ListIteratorBase emptyIterator = ListBase.EMPTY_ITERATOR;
      int size = this.count;
      if (size == 0)
        list = ElementList.EMPTY;
      else
        list = new ElementList(size, this.elements);
      this.cachedList = list;
    }
    return list.listIterator(0);
  }

  @Override
  public final int size()
  {
    return this.count;
  }
}
