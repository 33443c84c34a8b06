package app.epaper;

import app.lambdas.ObjectSupplier;

public abstract class ViewModelDefaults {
   /**
    * A single shared instance, created once when the class is first loaded.
    */
   public static final b0.Q0_2 defaultRetry;

   static {
      ObjectSupplier supplier = new ObjectSupplier(5);
      defaultRetry = new b0.Q0_2(supplier);
   }
}
