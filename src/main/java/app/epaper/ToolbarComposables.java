/*
 * Holds the toolbar composable lambda, built once when the class loads.
 */
package app.epaper;

public abstract class ToolbarComposables {
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl content;

   static {
      EpaperComposables2 toolbarContent = EpaperComposables2.toolbarContent;
      // The toolbar content of EpaperComposables2 is wrapped under a fixed integer key into a
      // single shared static instance.
      content = new androidx.compose.runtime.internal.ComposableLambdaImpl(740212383, false, toolbarContent);
   }
}
