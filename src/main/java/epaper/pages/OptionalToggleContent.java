/*
 * Composable body that shows a toggle only when the page content has articles. The toggle action
 * is a ToggleSetter for the stored state, index and visible flag; it is kept in the composer and
 * passed with visible to bh.c_2.J.
 */
package epaper.pages;

public final class OptionalToggleContent implements kotlin.jvm.functions.Function2 {
   public final CollapsiblePage content;
   public final boolean visible;
   public final l0.p_2 state;
   public final int index;

   public OptionalToggleContent(CollapsiblePage content, boolean visible, l0.p_2 state, int index) {
      this.content = content;
      this.visible = visible;
      this.state = state;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      b0.o_2 composer = (b0.o_2) composerArg;
      // When the low two bits of changed equal 2 (for example changed 6) and composer.x() is true,
      // composer.L() runs instead of building content. With changed 1 the content is always built.
      if ((((Number) changed).intValue() & 3) == 2 && composer.x()) {
         composer.L();
      } else if (!this.content.articles.isEmpty()) {
         composer.R(-1127381608);
         l0.p_2 state = this.state;
         boolean stateChanged = composer.f(state);
         int index = this.index;
         boolean indexChanged = stateChanged | composer.d(index);
         boolean visible = this.visible;
         boolean invalid = indexChanged | composer.g(visible);
         Object toggleCached = composer.G();
         // The stored setter is replaced when state, index or visible reports a change, or when
         // the slot holds b0.k_2.a. This keeps the action from holding an old visible value.
         if (invalid || toggleCached == b0.k_2.a) {
            toggleCached = new ToggleSetter(state, index, visible);
            composer.b0(toggleCached);
         }
         kotlin.jvm.functions.Function0 onToggle = (kotlin.jvm.functions.Function0) toggleCached;
         composer.p(false);
         bh.c_2.J(visible, onToggle, composer, 0);
      }
      return kotlin.Unit.INSTANCE;
   }
}
