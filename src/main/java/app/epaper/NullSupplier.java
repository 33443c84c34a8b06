package app.epaper;

public final class NullSupplier implements uf.a_2 {
   /**
    * Stateless singleton whose invoke always returns null.
    */
   public static final NullSupplier INSTANCE = new NullSupplier();

   @Override
   public final Object invoke() {
      return null;
   }
}
