/*
 * Holds one composable lambda for the screen content, built once at class load.
 */
package app.epaper;

public abstract class EpaperComposables {
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl content;

   static {
      EmptyStateContent screenContent = EmptyStateContent.screenContent;
      // The screen content of EmptyStateContent is wrapped under a fixed integer key into a single
      // shared static instance.
      content = new androidx.compose.runtime.internal.ComposableLambdaImpl(1998843631, false, screenContent);
   }
}
