/*
 * Overview event asking to open the pages overview of an edition. Equality and hash depend only on
 * editionId, so edition 9 gives hash 9.
 */
package epaper.pages;

public final class OpenOverviewPagesEvent extends OverviewEvent {
   public final long editionId;

   public OpenOverviewPagesEvent(long editionId) {
      super();
      this.editionId = editionId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OpenOverviewPagesEvent)) {
         return false;
      } else {
         OpenOverviewPagesEvent that = (OpenOverviewPagesEvent) other;
         return this.editionId == that.editionId;
      }
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.editionId);
   }

   @Override
   public final String toString() {
      // The text form leaves out the Event suffix, for example OpenOverviewPages(editionId=9).
      return "OpenOverviewPages(editionId=" + this.editionId + ")";
   }
}
