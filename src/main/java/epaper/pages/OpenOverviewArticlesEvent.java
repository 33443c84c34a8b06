/*
 * Overview event asking to open the articles overview of an edition. Identity is editionId alone,
 * so two events for edition 42 are equal and both hash to 42.
 */
package epaper.pages;

public final class OpenOverviewArticlesEvent extends OverviewEvent {
   public final long editionId;

   public OpenOverviewArticlesEvent(long editionId) {
      super();
      this.editionId = editionId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OpenOverviewArticlesEvent)) {
         return false;
      } else {
         OpenOverviewArticlesEvent that = (OpenOverviewArticlesEvent) other;
         return this.editionId == that.editionId;
      }
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.editionId);
   }

   @Override
   public final String toString() {
      // The text form is OpenOverviewArticles(editionId=...), without the Event suffix of the
      // class name.
      return "OpenOverviewArticles(editionId=" + this.editionId + ")";
   }
}
