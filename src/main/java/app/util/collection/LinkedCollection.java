/*
 * Doubly linked list of ListNode entries looked up by key, with head, tail and a size count. Every
 * iterator it hands out is kept as a weak key, so remove can tell live iterators about a node
 * before unlinking it, while garbage-collected iterators drop out by themselves. equals, hashCode
 * and toString all walk entries through iterator(), so each of them also registers an iterator.
 */
package app.util.collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedCollection implements Iterable {
   public ListNode head;
   public final WeakHashMap iterators = new WeakHashMap();
   public int size = 0;
   public ListNode tail;

   /**
    * Linear scan from head that compares each node's key by equals against key and returns the
    * first match, or null.
    */
   public ListNode findNode(Object key) {
      ListNode node = this.head;

      while (node != null) {
         if (node.key.equals(key)) {
            return node;
         }

         node = node.next;
      }

      return null;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof LinkedCollection)) {
         return false;
      } else {
         LinkedCollection collection = (LinkedCollection) other;
         if (this.size != collection.size) {
            return false;
         } else {
            Iterator iterator = this.iterator();
            Iterator otherIterator = collection.iterator();

            while (iterator.hasNext() && otherIterator.hasNext()) {
               Map.Entry entry = (Map.Entry) iterator.next();
               Object otherEntry = otherIterator.next();
               if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                  return false;
               }
            }

            // Sizes already match, so this only fails if one iteration ends before the other.
            return !iterator.hasNext() && !otherIterator.hasNext();
         }
      }
   }

   public Object remove(Object key) {
      ListNode node = this.findNode(key);
      if (node == null) {
         return null;
      } else {
         --this.size;
         if (!this.iterators.isEmpty()) {
            // Listeners run while node still has its prev and next links, which are cleared only
            // after unlinking.
            Iterator listeners = this.iterators.keySet().iterator();

            while (listeners.hasNext()) {
               ((ModificationListener) listeners.next()).onNodeRemoved(node);
            }
         }

         // For example, removing the only node sets head and tail to null, and removing head A of
         // A, B sets head to B and B.prev to null.
         ListNode prev = node.prev;
         if (prev != null) {
            prev.next = node.next;
         } else {
            this.head = node.next;
         }

         ListNode next = node.next;
         if (next != null) {
            next.prev = prev;
         } else {
            this.tail = prev;
         }

         node.next = null;
         node.prev = null;
         return node.value;
      }
   }

   @Override
   public final int hashCode() {
      // Summing entry hashes makes the result independent of order, and an empty list hashes to 0.
      int hash = 0;

      for (Iterator iterator = this.iterator(); iterator.hasNext(); ) {
         hash += ((Map.Entry) iterator.next()).hashCode();
      }

      return hash;
   }

   @Override
   public final Iterator iterator() {
      ListIterator2 iterator = new ListIterator2(this.head, this.tail, 0);
      this.iterators.put(iterator, Boolean.FALSE);
      return iterator;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("[");
      Iterator iterator = this.iterator();

      while (iterator.hasNext()) {
         builder.append(((Map.Entry) iterator.next()).toString());
         if (iterator.hasNext()) {
            builder.append(", ");
         }
      }

      builder.append("]");
      return builder.toString();
   }
}
