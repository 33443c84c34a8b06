/*
 * Zero-argument factory that turns a captured event into a new object carrying that event's
 * region. Variant 0 yields ShowDismissHomeRegionDialog, and any other variant yields SelectRegion.
 */
package app.epaper.settings;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryAction implements Function0 {
   public final int variant;
   public final BaseEvent source;

   public ViewModelFactoryAction(BaseEvent source, int variant) {
      super();
      this.variant = variant;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      // source must match the variant's event type, DismissDialogEvent for 0 and SelectRegionEvent
      // otherwise, or the cast throws ClassCastException.
      switch(this.variant) {
         case 0:
            return new ShowDismissHomeRegionDialog(((DismissDialogEvent)this.source).region);
         default:
            return new SelectRegion(((SelectRegionEvent)this.source).region);
      }
   }
}
