/*
 * Callback that reports either the size of a list or the classifier of the list's first element,
 * depending on kind.
 */
package app.epaper;

import java.util.List;

public final class SizeSupplier implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final List items;

   public SizeSupplier(int kind, List items) {
      this.kind = kind;
      this.items = items;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            // Kind 0 returns the element count, boxed as an Integer, so an empty list yields 0.
            return this.items.size();
         case 1:
            // Kind 1 and any other value read element 0 as a KType, so an empty list throws
            // IndexOutOfBoundsException and a non-KType element throws ClassCastException.
            return ((kotlin.reflect.KType)this.items.get(0)).getClassifier();
         default:
            return ((kotlin.reflect.KType)this.items.get(0)).getClassifier();
      }
   }
}
