/*
 * Adapts a three-argument click callback into the five-argument handler by putting the stored page
 * index and the page's document id in front of the click values.
 */
package epaper.pages;

public final class ClickInvoker implements kotlin.jvm.functions.Function3 {
   public final kotlin.jvm.functions.Function5 handler;
   public final int pageIndex;
   public final Page2 page;

   public ClickInvoker(kotlin.jvm.functions.Function5 handler, int pageIndex, Page2 page) {
      this.handler = handler;
      this.pageIndex = pageIndex;
      this.page = page;
   }

   /**
    * The casts throw ClassCastException if a caller passes other types. getPageDocId is read on
    * every click rather than once at construction, so each click takes the id the page object
    * returns at that moment.
    */
   @Override
   public final Object invoke(Object pageSize, Object zoomFactor, Object clickOffset) {
      androidx.compose.ui.unit.IntSize size = (androidx.compose.ui.unit.IntSize) pageSize;
      androidx.compose.ui.layout.ScaleFactor zoom = (androidx.compose.ui.layout.ScaleFactor) zoomFactor;
      androidx.compose.ui.geometry.Offset offset = (androidx.compose.ui.geometry.Offset) clickOffset;
      Integer index = this.pageIndex;
      Long docId = this.page.getPageDocId();
      this.handler.invoke(index, docId, size, zoom, offset);
      return kotlin.Unit.INSTANCE;
   }
}
