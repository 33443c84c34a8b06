/*
 * Captures every argument of a CommonUtilsKt.CardContainer call so the call can be replayed later
 * as a two-argument function. invoke casts the first argument to the b0.o_2 composer and checks
 * that the second is an Integer. It then forwards the eleven stored values and two adjusted flag
 * words to CardContainer and returns Unit.
 */
package app.compose.layout;

import E.q0_2;

import app.util2.CommonUtilsKt;

import kotlin.Unit;

import graphics.bridge.P_2;

public final class ComposableCallSite implements kotlin.jvm.functions.Function2 {
   public final n0.o_2 modifier;
   public final long startColor;
   public final long endColor;
   public final P_2 leadingBrush;
   public final P_2 trailingBrush;
   public final float width;
   public final q0_2 shape;
   public final y.n_2 interactionSource;
   public final boolean enabled;
   public final int elevation;
   public final j0.a_2 content;
   public final int changed;
   public final int changedFlags;

   public ComposableCallSite(n0.o_2 modifier, long startColor, long endColor, P_2 leadingBrush, P_2 trailingBrush, float width, q0_2 shape, y.n_2 interactionSource, boolean enabled, int elevation, j0.a_2 content, int changed, int changedFlags) {
      this.modifier = modifier;
      this.startColor = startColor;
      this.endColor = endColor;
      this.leadingBrush = leadingBrush;
      this.trailingBrush = trailingBrush;
      this.width = width;
      this.shape = shape;
      this.interactionSource = interactionSource;
      this.enabled = enabled;
      this.elevation = elevation;
      this.content = content;
      this.changed = changed;
      this.changedFlags = changedFlags;
   }

   public final Object invoke(Object composerObject, Object changedObject) {
      b0.o_2 composer = (b0.o_2)composerObject;
      ((Integer)changedObject).getClass();
      // Only changed gets its lowest bit forced on before b0.d_2.W, so 4 becomes 5, while
      // changedFlags on the next line goes through without that bit.
      int updatedChanged = b0.d_2.W(this.changed | 1);
      int updatedFlags = b0.d_2.W(this.changedFlags);
      CommonUtilsKt.CardContainer(this.modifier, this.startColor, this.endColor, this.leadingBrush, this.trailingBrush, this.width, this.shape, this.interactionSource, this.enabled, this.elevation, this.content, composer, updatedChanged, updatedFlags);
      return Unit.INSTANCE;
   }
}
