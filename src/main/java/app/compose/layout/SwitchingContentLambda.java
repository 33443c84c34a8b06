/*
 * Replays one of four composables with the stored content and changed word, chosen by caseIndex.
 * PreviewTheme registers it with case 0 as its restart callback.
 */
package app.compose.layout;

import kotlin.Unit;

import hosts.ContentHost;

import app.onboarding.util.AppUtils;

import app.ui.compose.ComposeUtils;

public final class SwitchingContentLambda implements kotlin.jvm.functions.Function2 {
   public final int changed;
   public final int caseIndex;
   public final j0.a_2 content;

   public SwitchingContentLambda(j0.a_2 content, int changed, int caseIndex) {
      this.caseIndex = caseIndex;
      this.content = content;
      this.changed = changed;
   }

   public final Object invoke(Object composerObject, Object changedObject) {
      int caseIndex = this.caseIndex;
      b0.o_2 composer = (b0.o_2)composerObject;
      ((Integer)changedObject).getClass();
      Object result;
      int updatedChanged;
      // Restarts the composable selected by caseIndex with the recorded content.
      switch (caseIndex) {
         case 0:
            updatedChanged = b0.d_2.W(this.changed | 1);
            PreviewTheme.showPreview(this.content, composer, updatedChanged);
            result = Unit.INSTANCE;
            break;
         case 1:
            updatedChanged = b0.d_2.W(this.changed | 1);
            ComposeUtils.rememberAppCallbacks(this.content, composer, updatedChanged);
            result = Unit.INSTANCE;
            break;
         case 2:
            updatedChanged = b0.d_2.W(this.changed | 1);
            AppUtils.bottomBar(this.content, composer, updatedChanged);
            result = Unit.INSTANCE;
            break;
         default:
            updatedChanged = b0.d_2.W(this.changed | 1);
            ContentHost.show(this.content, composer, updatedChanged);
            result = Unit.INSTANCE;
      }

      return result;
   }
}
