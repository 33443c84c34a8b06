/*
 * Navigation directions to R.id.nav_article_list that carry the edition date, the edition id and a
 * direct-to-article flag. Value equality over all three fields makes two actions with the same
 * arguments compare equal and hash alike.
 */
package epaper.pages;

import de.dorvonor.oneplatform.R;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.time.LocalDate;

/**
 * Navigation action that hands the edition date, edition id and direct-to-article flag to its
 * destination. The Bundle keys used in getArguments() are the names the receiver reads back.
 */
public final class OpenArticleListAction implements androidx.navigation.NavDirections {
   public final long editionId;
   public final LocalDate editionDate;
   public final boolean navigateDirectToArticle;

   public OpenArticleListAction(LocalDate editionDate, long editionId, boolean navigateDirectToArticle) {
      this.editionDate = editionDate;
      this.editionId = editionId;
      this.navigateDirectToArticle = navigateDirectToArticle;
   }

   @Override
   public final Bundle getArguments() {
      Bundle bundle = new Bundle();
      // java.time.LocalDate implements Serializable but not Parcelable, so this test fails and the
      // date is stored with putSerializable. The exception branch is reached only by a date type
      // that implements neither interface.
      if (Parcelable.class.isAssignableFrom(LocalDate.class)) {
         bundle.putParcelable("editionDate", (Parcelable) (Object) this.editionDate);
      } else {
         if (!Serializable.class.isAssignableFrom(LocalDate.class)) {
            throw new UnsupportedOperationException(LocalDate.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         bundle.putSerializable("editionDate", this.editionDate);
      }

      bundle.putLong("editionId", this.editionId);
      bundle.putBoolean("navigateDirectToArticle", this.navigateDirectToArticle);
      return bundle;
   }

   // Navigation action id
   @Override
   public final int getActionId() {
      return R.id.nav_article_list;
   }

   /**
    * Compares the date first, then the id, then the flag, and returns false at the first mismatch.
    * editionDate must be non-null, because its equals and hashCode are called on it directly here
    * and in hashCode.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OpenArticleListAction)) {
         return false;
      } else {
         OpenArticleListAction that = (OpenArticleListAction) other;
         if (!this.editionDate.equals(that.editionDate)) {
            return false;
         } else if (this.editionId != that.editionId) {
            return false;
         } else {
            return this.navigateDirectToArticle == that.navigateDirectToArticle;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Uses the usual multiply-by-31 combination. With date hash h, id 5 and flag true, the
      // result is (h*31 + 5)*31 + 1231, since Boolean.hashCode gives 1231 for true and 1237 for
      // false.
      int result = (this.editionDate.hashCode() * 31 + Long.hashCode(this.editionId)) * 31;
      return Boolean.hashCode(this.navigateDirectToArticle) + result;
   }

   @Override
   public final String toString() {
      // The text names ActionToEpaperPagesOverviewArticleListDialogFragment rather than this
      // class, and that is what logs will show.
      return "ActionToEpaperPagesOverviewArticleListDialogFragment(editionDate=" + this.editionDate + ", editionId=" + this.editionId + ", navigateDirectToArticle=" + this.navigateDirectToArticle + ")";
   }
}
