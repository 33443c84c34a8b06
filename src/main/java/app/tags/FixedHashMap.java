/*
 * Immutable map of exactly six keys to non-null values. create builds it from five caller-supplied
 * pairs plus a sixth key whose value is fixed. Keys and values share one array as key, value
 * pairs. hashTable maps each probed bucket to the even array index of a key, so the matching value
 * sits at that index XOR 1. The table's element type (byte, short or int array) depends on its
 * size, and get branches on that type to read it the way create wrote it. Mutators throw, and the
 * entry, key and value views are made on first use and cached.
 */
package app.tags;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import text.StringConcat;

public final class FixedHashMap
  implements Map, Serializable
{
  /**
   * A byte[], short[] or int[] of key indexes into alternatingKeysAndValues; an empty bucket holds
   * all bits set.
   */
  public final transient Object hashTable;
  public final transient Object[] alternatingKeysAndValues;
  /**
   * Views are created lazily and are transient, so they are not part of the serialized form.
   */
  public transient EntrySetView entrySetView;
  public transient KeySetView keySetView;
  public transient ValueCollectionView valuesView;

  public FixedHashMap(Object hashTable, Object[] alternatingKeysAndValues)
  {
    this.hashTable = hashTable;
    this.alternatingKeysAndValues = alternatingKeysAndValues;
  }

  /**
   * A null key or value fails with NullPointerException. A repeated key fails with
   * IllegalArgumentException naming the key and both of its values.
   */
  public static FixedHashMap create(String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5, String key6)
  {
    // Pair i sits at indexes 2i and 2i+1; the sixth value is fixed here rather than passed in.
    Object[] keysAndValues = { key1, value1, key2, value2, key3, value3, key4, value4, key5, value5, key6, "&cu" };
    Log2.checkIndex(6, 6);
    int tableSize = AbstractImmutableSet.chooseTableSize(6);
    // bucket & mask works as a modulus only when tableSize is a power of two.
    int mask = tableSize - 1;
    // Holds the last repeated key with its new and earlier values, used only for the error
    // message.
    HashEntry duplicate = null;
    Object table;
    // The index table uses the narrowest element type that can hold every slot index.
    if (tableSize <= 128)
    {
      byte[] byteTable = new byte[tableSize];
      table = byteTable;
      // The -1 fill marks every bucket empty; read back through & 0xff it is 255, so key indexes
      // up to 254 fit.
      Arrays.fill(byteTable, (byte) -1);
      int entryIndex = 0;
      int distinctCount = 0;
      while (entryIndex < 6)
      {
        // outIndex is where this pair lands after earlier duplicates were dropped, and inIndex is
        // where it came from. Because inIndex is even, inIndex ^ 1 equals inIndex + 1.
        int outIndex = distinctCount + distinctCount;
        int inIndex = entryIndex + entryIndex;
        Object key = keysAndValues[inIndex];
        Objects.requireNonNull(key);
        Object value = keysAndValues[inIndex ^ 1];
        Objects.requireNonNull(value);
        // Probes linearly from the smeared hash until it finds an empty bucket or one holding an
        // equal key.
        int bucket = Log2.smear(key.hashCode());
        while (true)
        {
          bucket &= mask;
          int slot = byteTable[bucket] & 0xff;
          if (slot == 255)
          {
            byteTable[bucket] = (byte) outIndex;
            // Shifts the pair down to close the gap a duplicate left. Example: if key2 equals
            // key1, entry 1 merges into index 0. Entry 2 then moves from indexes 4,5 to 2,3, since
            // distinctCount is 1.
            if (distinctCount < entryIndex)
            {
              keysAndValues[outIndex] = key;
              keysAndValues[outIndex ^ 1] = value;
            }
            distinctCount++;
          }
          else
          {
            if (!key.equals(keysAndValues[slot]))
            {
              bucket++;
              continue;
            }
            int valueIndex = slot ^ 1;
            Object existingValue = keysAndValues[valueIndex];
            Objects.requireNonNull(existingValue);
            duplicate = new HashEntry(key, value, existingValue);
            // The later value replaces the earlier one and the duplicate is recorded;
            // distinctCount is not raised.
            keysAndValues[valueIndex] = value;
          }
          entryIndex++;
          break;
        }
      }
      // Any duplicate leaves distinctCount below 6. The table is then wrapped together with the
      // count and the duplicate, so the check after the branches throws.
      if (distinctCount != 6)
        table = new Object[] { table, distinctCount, duplicate };
    }
    else if (tableSize <= 32768)
    {
      // Same algorithm as the byte branch, with 16-bit slots for larger tables.
      short[] shortTable = new short[tableSize];
      table = shortTable;
      Arrays.fill(shortTable, (short) -1);
      int entryIndex = 0;
      int distinctCount = 0;
      while (entryIndex < 6)
      {
        int outIndex = distinctCount + distinctCount;
        int inIndex = entryIndex + entryIndex;
        Object key = keysAndValues[inIndex];
        Objects.requireNonNull(key);
        Object value = keysAndValues[inIndex ^ 1];
        Objects.requireNonNull(value);
        int bucket = Log2.smear(key.hashCode());
        while (true)
        {
          bucket &= mask;
          // Casting to char reads the slot as unsigned 16-bit, so the -1 fill reads as 0xffff.
          char slot = (char) shortTable[bucket];
          if (slot == '\uffff')
          {
            shortTable[bucket] = (short) outIndex;
            if (distinctCount < entryIndex)
            {
              keysAndValues[outIndex] = key;
              keysAndValues[outIndex ^ 1] = value;
            }
            distinctCount++;
          }
          else
          {
            if (!key.equals(keysAndValues[slot]))
            {
              bucket++;
              continue;
            }
            int valueIndex = slot ^ 1;
            Object existingValue = keysAndValues[valueIndex];
            Objects.requireNonNull(existingValue);
            duplicate = new HashEntry(key, value, existingValue);
            keysAndValues[valueIndex] = value;
          }
          entryIndex++;
          break;
        }
      }
      if (distinctCount != 6)
        table = new Object[] { table, distinctCount, duplicate };
    }
    else
    {
      // Same algorithm with int slots, where -1 itself marks an empty bucket.
      int[] intTable = new int[tableSize];
      table = intTable;
      Arrays.fill(intTable, -1);
      int entryIndex = 0;
      int distinctCount = 0;
      while (entryIndex < 6)
      {
        int outIndex = distinctCount + distinctCount;
        int inIndex = entryIndex + entryIndex;
        Object key = keysAndValues[inIndex];
        Objects.requireNonNull(key);
        Object value = keysAndValues[inIndex ^ 1];
        Objects.requireNonNull(value);
        int bucket = Log2.smear(key.hashCode());
        while (true)
        {
          bucket &= mask;
          int slot = intTable[bucket];
          if (slot == -1)
          {
            intTable[bucket] = outIndex;
            if (distinctCount < entryIndex)
            {
              keysAndValues[outIndex] = key;
              keysAndValues[outIndex ^ 1] = value;
            }
            distinctCount++;
          }
          else
          {
            if (!key.equals(keysAndValues[slot]))
            {
              bucket++;
              continue;
            }
            int valueIndex = slot ^ 1;
            Object existingValue = keysAndValues[valueIndex];
            Objects.requireNonNull(existingValue);
            duplicate = new HashEntry(key, value, existingValue);
            keysAndValues[valueIndex] = value;
          }
          entryIndex++;
          break;
        }
      }
      if (distinctCount != 6)
        table = new Object[] { table, distinctCount, duplicate };
    }
    // A plain array table means every key was distinct; only then is the map built.
    if (!(table instanceof Object[]))
      return new FixedHashMap(table, keysAndValues);
    HashEntry duplicateEntry = (HashEntry) ((Object[]) table)[2];
    Object duplicateKey = duplicateEntry.key;
    String keyText = String.valueOf(duplicateKey);
    String valueText = String.valueOf(duplicateEntry.value);
    String keyText2 = String.valueOf(duplicateKey);
    String existingValueText = String.valueOf(duplicateEntry.existingValue);
    // The message gives the key with the newer value, then the key with the value it replaced.
    String message = androidx.fragment.app.J0.l(StringConcat.builder("Multiple entries with same key: ", keyText, "=", valueText, " and "), keyText2, "=", existingValueText);
    throw new IllegalArgumentException(message);
  }

  @Override
  public final void clear()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean containsKey(Object key)
  {
    // Values are never null after create, so a null from get means the key is absent.
    return get(key) != null;
  }

  @Override
  public final boolean containsValue(Object value)
  {
    // The values view is made once and shared with values().
    ValueCollectionView values = this.valuesView;
    if (values == null)
    {
      values = new ValueCollectionView(1, this.alternatingKeysAndValues);
      this.valuesView = values;
    }
    return values.contains(value);
  }

  @Override
  public final Set entrySet()
  {
    EntrySetView entries = this.entrySetView;
    if (entries == null)
    {
      entries = new EntrySetView(this, this.alternatingKeysAndValues);
      this.entrySetView = entries;
    }
    return entries;
  }

  @Override
  public final boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (other instanceof Map)
    {
      Map map = (Map) other;
      // Compares by entry sets, so any Map holding the same six mappings is equal whatever its
      // class.
      return entrySet().equals(map.entrySet());
    }
    return false;
  }

  @Override
  public final Object get(Object key)
  {
    // Null keys cannot be stored, so they map to null without hashing.
    if (key == null)
      return null;
    Object table = this.hashTable;
    Object[] keysAndValues = this.alternatingKeysAndValues;
    // The table's array type tells which slot width and empty marker create used; lookup must read
    // it the same way.
    if (table instanceof byte[])
    {
      byte[] byteTable = (byte[]) table;
      int mask = byteTable.length - 1;
      int bucket = Log2.smear(key.hashCode());
      while (true)
      {
        bucket &= mask;
        int slot = byteTable[bucket] & 0xff;
        if (slot == 255)
          return null;
        // A hit returns the value stored right after the key, at slot ^ 1.
        if (key.equals(keysAndValues[slot]))
          return keysAndValues[slot ^ 1];
        bucket++;
      }
    }
    if (table instanceof short[])
    {
      short[] shortTable = (short[]) table;
      int mask = shortTable.length - 1;
      int bucket = Log2.smear(key.hashCode());
      while (true)
      {
        bucket &= mask;
        char slot = (char) shortTable[bucket];
        if (slot == '\uffff')
          return null;
        if (key.equals(keysAndValues[slot]))
          return keysAndValues[slot ^ 1];
        bucket++;
      }
    }
    int[] intTable = (int[]) table;
    int mask = intTable.length - 1;
    int bucket = Log2.smear(key.hashCode());
    while (true)
    {
      bucket &= mask;
      int slot = intTable[bucket];
      if (slot == -1)
        return null;
      if (key.equals(keysAndValues[slot]))
        return keysAndValues[slot ^ 1];
      bucket++;
    }
  }

  @Override
  public final Object getOrDefault(Object key, Object defaultValue)
  {
    Object value = get(key);
    // No stored value is null, so the default is returned exactly for missing keys.
    if (value != null)
      return value;
    return defaultValue;
  }

  @Override
  public final int hashCode()
  {
    EntrySetView entries = this.entrySetView;
    if (entries == null)
    {
      entries = new EntrySetView(this, this.alternatingKeysAndValues);
      this.entrySetView = entries;
    }
    Iterator iterator = entries.iterator();
    int hash = 0;
    while (iterator.hasNext())
    {
      Object entry = iterator.next();
      // Summing entry hashes follows the java.util.Map hashCode rule, so the result agrees with
      // equals across Map types.
      hash += entry != null ? entry.hashCode() : 0;
    }
    return hash;
  }

  @Override
  public final boolean isEmpty()
  {
    // Fixed at false, matching size() of 6.
    return false;
  }

  @Override
  public final Set keySet()
  {
    KeySetView keys = this.keySetView;
    if (keys == null)
    {
      // The key view wraps a ValueCollectionView started at 0, the key position within each pair,
      // while values() starts at 1.
      ValueCollectionView keyList = new ValueCollectionView(0, this.alternatingKeysAndValues);
      return this.keySetView = new KeySetView(this, keyList);
    }
    return keys;
  }

  @Override
  public final Object put(Object key, Object value)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void putAll(Map map)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object remove(Object key)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final int size()
  {
    // Six is the count create enforces by rejecting duplicate keys.
    return 6;
  }

  @Override
  public final String toString()
  {
    // Initial capacity is 6 entries times 8 characters = 48, capped at 2^30.
    int capacity = (int) Math.min(6 * 8L, 1073741824L);
    StringBuilder builder = new StringBuilder(capacity);
    builder.append('{');
    boolean first = true;
    Iterator iterator = entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry) iterator.next();
      if (!first)
        builder.append(", ");
      builder.append(entry.getKey());
      builder.append('=');
      builder.append(entry.getValue());
      first = false;
    }
    return builder.append('}').toString();
  }

  @Override
  public final Collection values()
  {
    ValueCollectionView values = this.valuesView;
    if (values == null)
    {
      values = new ValueCollectionView(1, this.alternatingKeysAndValues);
      this.valuesView = values;
    }
    return values;
  }
}
