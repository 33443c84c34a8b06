/*
 * Keeps the locals of SearchEpaperPagingSource.loadPage across a suspension: an ArticleSearchDto,
 * lists, an Iterator with its current Article, a Collection and three ints.
 */
package app.epaper.data;

import de.dorvonor.oneplatform.features.epaper.data.remote.models.Article;
import de.dorvonor.oneplatform.features.epaper.data.remote.models.ArticleSearchDto;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** Suspension state for {@link SearchEpaperPagingSource#loadPage}. */
public final class ArticleListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public SearchEpaperPagingSource L$0;
   public ArticleSearchDto L$1;
   public List L$2;
   public Object L$3;
   public Iterator L$4;
   public Article L$5;
   public Collection L$6;
   public int I$0;
   public int I$1;
   public int I$2;
   public Object result;
   public int label;
   public final SearchEpaperPagingSource source;

   public ArticleListContinuation(SearchEpaperPagingSource source, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // On resume loadPage receives null and three zeros rather than the original arguments; the
      // fields saved here are the only state carried over.
      return this.source.loadPage(null, 0, 0, 0, this);
   }
}
