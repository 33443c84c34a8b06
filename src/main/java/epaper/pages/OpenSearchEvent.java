/*
 * Overview event asking to open search for an edition. It is equal to another only when editionId
 * matches, and it hashes by Long.hashCode.
 */
package epaper.pages;

public final class OpenSearchEvent extends OverviewEvent {
   public final long editionId;

   public OpenSearchEvent(long editionId) {
      super();
      this.editionId = editionId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OpenSearchEvent)) {
         return false;
      } else {
         OpenSearchEvent that = (OpenSearchEvent) other;
         return this.editionId == that.editionId;
      }
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.editionId);
   }

   @Override
   public final String toString() {
      // The text form is OpenSearch(editionId=...), without the Event suffix.
      return "OpenSearch(editionId=" + this.editionId + ")";
   }
}
