/*
 * Turns a five-argument page click into a PageClickEvent for EpaperPagesViewModel, taking the long
 * field a from each of the size, zoom and offset objects.
 */
package epaper.pages;

public final class PageClickHandler implements kotlin.jvm.functions.Function5 {
   public final EpaperPagesViewModel viewModel;

   public PageClickHandler(EpaperPagesViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object pageIndex, Object pageDocId, Object pageSize, Object zoomFactor, Object clickOffset) {
      // Unboxing throws NullPointerException on a null index or id, and arguments of the wrong
      // type throw ClassCastException.
      int index = (Integer) pageIndex;
      long docId = (Long) pageDocId;
      i1.j_2 size = (i1.j_2) pageSize;
      K0.X_2 zoom = (K0.X_2) zoomFactor;
      t0.f_2 offset = (t0.f_2) clickOffset;
      this.viewModel.onEvent(new PageClickEvent(index, docId, size.a, zoom.a, offset.a));
      return kotlin.Unit.INSTANCE;
   }
}
