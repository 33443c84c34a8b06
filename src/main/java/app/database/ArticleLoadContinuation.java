/*
 * Holds what UiHelper.loadCombinedItems keeps across a suspension: an ItemsDao in L$0 and a List
 * in L$1. On resume it stores the value and calls that static method again with two nulls and
 * itself.
 */
package app.database;

import app.util.UiHelper;
import java.util.List;

/** Suspension state for {@link UiHelper#loadCombinedItems}. */
public final class ArticleLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public ItemsDao L$0;
   public List L$1;
   public Object result;
   public int label;

   public ArticleLoadContinuation(kotlin.coroutines.Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return UiHelper.loadCombinedItems(null, null, this);
   }
}
