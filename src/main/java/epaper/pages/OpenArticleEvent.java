/*
 * Overview event asking for an article to be opened; it is compared and hashed only by articleId.
 */
package epaper.pages;

public final class OpenArticleEvent extends OverviewEvent {
   public final long articleId;

   public OpenArticleEvent(long articleId) {
      super();
      this.articleId = articleId;
   }

   @Override
   public final boolean equals(Object other) {
      // Identity short-circuits the check, and any object that is not an OpenArticleEvent, null
      // included, is unequal.
      if (this == other) {
         return true;
      } else if (!(other instanceof OpenArticleEvent)) {
         return false;
      } else {
         OpenArticleEvent that = (OpenArticleEvent) other;
         return this.articleId == that.articleId;
      }
   }

   @Override
   public final int hashCode() {
      // Long.hashCode folds the high and low 32 bits together, so articleId 7 hashes to 7.
      return Long.hashCode(this.articleId);
   }

   @Override
   public final String toString() {
      return "OpenArticle(articleId=" + this.articleId + ")";
   }
}
