/*
 * Event describing a click on a page. It holds the page index, the document id, and page size,
 * zoom factor and click offset each stored as one packed long. Comparison, hashing and text go
 * through helper functions for each packed type.
 */
package epaper.pages;

public final class PageClickEvent extends Http2Session {
   public final int pageIndex;
   public final long pageDocId;
   public final long pageSize;
   public final long zoomFactor;
   public final long clickOffset;

   public PageClickEvent(int pageIndex, long pageDocId, long pageSize, long zoomFactor, long clickOffset) {
      super();
      this.pageIndex = pageIndex;
      this.pageDocId = pageDocId;
      this.pageSize = pageSize;
      this.zoomFactor = zoomFactor;
      this.clickOffset = clickOffset;
   }

   /**
    * Fields are checked in declaration order and the first mismatch returns false. The three
    * packed values are compared with i1.j_2.a, K0.X_2.a and t0.f_2.d rather than with ==.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PageClickEvent)) {
         return false;
      } else {
         PageClickEvent that = (PageClickEvent) other;
         int index = that.pageIndex;
         if (this.pageIndex != index) {
            return false;
         } else if (this.pageDocId != that.pageDocId) {
            return false;
         } else if (!i1.j_2.a(this.pageSize, that.pageSize)) {
            return false;
         } else if (!K0.X_2.a(this.zoomFactor, that.zoomFactor)) {
            return false;
         } else {
            return t0.f_2.d(this.clickOffset, that.clickOffset);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starting from pageIndex's hash times 31, each step passes the running hash, 31 and the
      // next field to qh.a_2.d. clickOffset's Long.hashCode is added last with no further
      // multiply.
      int result = qh.a_2.d(qh.a_2.d(Integer.hashCode(this.pageIndex) * 31, 31, this.pageDocId), 31, this.pageSize);
      int zoomConstant = K0.X_2.c;
      int withZoom = qh.a_2.d(result, 31, this.zoomFactor);
      return Long.hashCode(this.clickOffset) + withZoom;
   }

   @Override
   public final String toString() {
      // The packed values are turned into text by their own helpers, not printed as raw longs.
      String size = i1.j_2.d(this.pageSize);
      String zoom = K0.X_2.e(this.zoomFactor);
      String offset = t0.f_2.l(this.clickOffset);
      return "OnClick(pageIndex=" + this.pageIndex + ", pageDocId=" + this.pageDocId + ", pageSize=" + size + ", zoomFactor=" + zoom + ", clickOffset=" + offset + ")";
   }
}
