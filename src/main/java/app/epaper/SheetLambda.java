/*
 * Captures an immutable item list, an item content lambda and a click handler, and replays them as
 * either an article list body or its header.
 */
package app.epaper;

import app.newsticker.WidgetUtilsKt;

public final class SheetLambda implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final kotlinx.collections.immutable.ImmutableList items;
   public final kotlin.jvm.functions.Function3 content;
   public final kotlin.jvm.functions.Function1 onClick;
   public final int flags;

   public SheetLambda(kotlinx.collections.immutable.ImmutableList items, kotlin.jvm.functions.Function3 content, kotlin.jvm.functions.Function1 onClick, int flags, int kind) {
      this.kind = kind;
      this.items = items;
      this.content = content;
      this.onClick = onClick;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      b0.o_2 composer = (b0.o_2)composerArg;
      ((Integer)changedArg).intValue();
      // Kind 0 renders ArticleListContent, and any other value renders ArticleListHeader. Both get
      // the stored flags with the lowest bit set, after they go through W.
      switch (kind) {
         case 0:
            WidgetUtilsKt.ArticleListContent(this.items, this.content, this.onClick, composer, b0.d_2.W(this.flags | 1));
            return kotlin.Unit.INSTANCE;
         default:
            WidgetUtilsKt.ArticleListHeader(this.items, this.content, this.onClick, composer, b0.d_2.W(this.flags | 1));
            return kotlin.Unit.INSTANCE;
      }
   }
}
