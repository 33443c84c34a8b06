/*
 * Stateless singleton callback that returns null every time it is called.
 */
package app.epaper;

public final class NullSupplier implements kotlin.jvm.functions.Function0 {
   public static final NullSupplier INSTANCE = new NullSupplier();

   @Override
   public final Object invoke() {
      return null;
   }
}
