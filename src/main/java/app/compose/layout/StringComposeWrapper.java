/*
 * Stores every argument of a CommonUtilsKt.SegmentedRow call and replays that call when invoked
 * with a composer, returning Unit.
 */
package app.compose.layout;

import app.util2.CommonUtilsKt;

import kotlin.Unit;

public final class StringComposeWrapper implements kotlin.jvm.functions.Function2 {
   public final String text;
   public final int count;
   public final kotlin.jvm.functions.Function0 onClick;
   public final n0.o_2 modifier;
   public final int style;
   public final long startValue;
   public final long endValue;
   public final int flags;

   public StringComposeWrapper(String text, int count, kotlin.jvm.functions.Function0 onClick, n0.o_2 modifier, int style, long startValue, long endValue, int flags) {
      this.text = text;
      this.count = count;
      this.onClick = onClick;
      this.modifier = modifier;
      this.style = style;
      this.startValue = startValue;
      this.endValue = endValue;
      this.flags = flags;
   }

   public final Object invoke(Object composerObject, Object changedObject) {
      b0.o_2 composer = (b0.o_2)composerObject;
      ((Integer)changedObject).getClass();
      // The lowest bit of flags is forced on before b0.d_2.W, so a stored 6 is passed on as 7.
      int updatedFlags = b0.d_2.W(this.flags | 1);
      CommonUtilsKt.SegmentedRow(this.text, this.count, this.onClick, this.modifier, this.style, this.startValue, this.endValue, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
