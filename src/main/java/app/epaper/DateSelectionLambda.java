/*
 * Captures the arguments of one EpaperScreens.DateLabel call (label, date, enabled state, colour
 * and flags) and replays them when invoked with a composer.
 */
package app.epaper;

import kotlinx.datetime.LocalDate;
import screens.EpaperScreens;

public final class DateSelectionLambda implements kotlin.jvm.functions.Function2 {
   public final String label;
   public final LocalDate date;
   public final boolean enabled;
   public final long color;
   public final int flags;

   public DateSelectionLambda(String label, LocalDate date, boolean enabled, long color, int flags) {
      this.label = label;
      this.date = date;
      this.enabled = enabled;
      this.color = color;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      b0.o_2 composer = (b0.o_2)composerArg;
      ((Integer)changedArg).intValue();
      // The changed argument is unboxed but not used. The stored flags, with the lowest bit set,
      // are passed through W, and the result goes to DateLabel as its flags. For example, stored
      // flags 6 become 7 before W is applied.
      int updatedFlags = b0.d_2.W(this.flags | 1);
      EpaperScreens.DateLabel(this.label, this.date, this.enabled, this.color, composer, updatedFlags);
      return kotlin.Unit.INSTANCE;
   }
}
