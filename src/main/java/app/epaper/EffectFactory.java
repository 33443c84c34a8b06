/*
 * Turns an open-edition or download-edition request into a request to navigate to that request's
 * edition.
 */
package app.epaper;

public final class EffectFactory implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final EpaperAction payload;

   public EffectFactory(EpaperAction action, int kind) {
      this.kind = kind;
      this.payload = action;
   }

   @Override
   public final Object invoke() {
      // A non-zero kind requires the payload to be a DownloadEditionRequest, and kind 0 requires
      // an OpenEditionRequest. A mismatched pair throws ClassCastException. Both paths yield a
      // NavigateToEditionRequest carrying the same edition.
      return this.kind != 0
         ? new NavigateToEditionRequest(((DownloadEditionRequest)this.payload).getEPaperEdition())
         : new NavigateToEditionRequest(((OpenEditionRequest)this.payload).getEPaperEdition());
   }
}
