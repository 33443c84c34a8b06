/*
 * Captures an article id, a timestamp and a date as a no-argument callback that builds a
 * navigation request to an article's detail view each time it is called.
 */
package app.epaper;

import kotlinx.datetime.LocalDate;

public final class ArticleFactory implements kotlin.jvm.functions.Function0 {
   public final long articleId;
   public final LocalDate date;
   public final long timestamp;

   /**
    * The constructor takes the timestamp before the date, while the stored fields are declared in
    * a different order. Callers must follow the parameter order.
    */
   public ArticleFactory(long articleId, long timestamp, LocalDate date) {
      this.articleId = articleId;
      this.timestamp = timestamp;
      this.date = date;
   }

   @Override
   public final Object invoke() {
      long timestamp = this.timestamp;
      LocalDate date = this.date;
      long articleId = this.articleId;
      // A fresh NavigateToArticleDetail is built on every call, so two invocations return
      // equal-valued but separate objects.
      return new NavigateToArticleDetail(articleId, timestamp, date);
   }
}
