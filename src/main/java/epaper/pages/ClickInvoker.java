package epaper.pages;

/**
 * Captures one page's index and doc id, so the three-argument click callback can call the
 * five-argument handler.
 */
public final class ClickInvoker implements kotlin.jvm.functions.Function3 {
   public final kotlin.jvm.functions.Function5 handler;
   public final int pageIndex;
   public final Page2 page;

   public ClickInvoker(kotlin.jvm.functions.Function5 handler, int pageIndex, Page2 page) {
      this.handler = handler;
      this.pageIndex = pageIndex;
      this.page = page;
   }

   @Override
   public final Object invoke(Object pageSize, Object zoomFactor, Object clickOffset) {
      i1.j_2 size = (i1.j_2) pageSize;
      K0.X_2 zoom = (K0.X_2) zoomFactor;
      t0.f_2 offset = (t0.f_2) clickOffset;
      Integer index = this.pageIndex;
      Long docId = this.page.pageDocId;
      // The handler's return value is discarded.
      this.handler.invoke(index, docId, size, zoom, offset);
      return kotlin.Unit.INSTANCE;
   }
}
