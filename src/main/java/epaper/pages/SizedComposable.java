/*
 * Composable adapter that calls a.a_2.f with the stored size and with flags from
 * b0.d_2.W(changedFlags | 1), ignoring the changed argument it receives.
 */
package epaper.pages;

public final class SizedComposable implements kotlin.jvm.functions.Function2 {
   public final float size;
   public final int changedFlags;

   public SizedComposable(float size, int changedFlags) {
      this.size = size;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      b0.o_2 composer = (b0.o_2) composerArg;
      ((Integer) changed).intValue();
      // The OR sets the lowest bit, so 6 becomes 7 and 7 stays 7.
      int flags = b0.d_2.W(this.changedFlags | 1);
      a.a_2.f(this.size, composer, flags);
      return kotlin.Unit.INSTANCE;
   }
}
