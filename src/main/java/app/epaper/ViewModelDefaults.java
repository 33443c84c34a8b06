/*
 * Declares a static composition local named defaultRetry, created once at class load.
 */
package app.epaper;

import app.lambdas.ObjectSupplier;

public abstract class ViewModelDefaults {
   public static final androidx.compose.runtime.StaticProvidableCompositionLocal defaultRetry;

   static {
      ObjectSupplier supplier = new ObjectSupplier(5);
      // A StaticProvidableCompositionLocal falls back to its supplier when no provider is in
      // scope. Here that fallback is an ObjectSupplier of kind 5.
      defaultRetry = new androidx.compose.runtime.StaticProvidableCompositionLocal(supplier);
   }
}
