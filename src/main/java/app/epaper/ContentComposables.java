/*
 * Holds one composable lambda built once when the class is first loaded.
 */
package app.epaper;

public abstract class ContentComposables {
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl content;

   static {
      EmptyStateContent bodyContent = EmptyStateContent.bodyContent;
      // The body content is wrapped with a fixed integer key, so this static field holds one
      // shared instance.
      content = new androidx.compose.runtime.internal.ComposableLambdaImpl(-692544631, false, bodyContent);
   }
}
