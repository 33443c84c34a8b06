/*
 * Command that removes one article, identified by its id, from the bookmarked list. It is a value
 * type whose equality, hash and text depend only on that id.
 */
package app.epaper;


public final class RemoveArticleFromBookmarkedList extends BookmarkCommand {
   public final long articleId;

   public RemoveArticleFromBookmarkedList(long articleId) {
      this.articleId = articleId;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (this == other) {
         equal = true;
      } else if (!(other instanceof RemoveArticleFromBookmarkedList)) {
         equal = false;
      } else {
         RemoveArticleFromBookmarkedList that = (RemoveArticleFromBookmarkedList)other;
         // Two commands are equal exactly when their ids match, and any other type is never equal.
         if (this.articleId != that.articleId) {
            equal = false;
         } else {
            equal = true;
         }
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Long.hashCode folds the 64-bit id into an int, matching the id-only equality above.
      return Long.hashCode(this.articleId);
   }

   @Override
   public final String toString() {
      // For example, an id of 7 prints as RemoveArticleFromBookmarkedList(articleId=7).
      StringBuilder builder = new StringBuilder("RemoveArticleFromBookmarkedList(articleId=");
      return builder.append(this.articleId).append(")").toString();
   }
}
