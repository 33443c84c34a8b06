/*
 * Builds three composable lambdas once, at class load, from the dialog, confirm-button and
 * dismiss-button content of EpaperComposables2, and exposes them as static fields.
 */
package app.epaper;

public abstract class DialogComposables {
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl content;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl confirmContent;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl dismissContent;

   static {
      EpaperComposables2 dialogContent = EpaperComposables2.dialogContent;
      // Each wrapper gets its own fixed integer key. Keep these keys distinct, because the three
      // fields wrap different content.
      content = new androidx.compose.runtime.internal.ComposableLambdaImpl(852822074, false, dialogContent);
      EpaperComposables2 confirmButton = EpaperComposables2.confirmButton;
      confirmContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-708273611, false, confirmButton);
      EpaperComposables2 dismissButton = EpaperComposables2.dismissButton;
      dismissContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(1281135619, false, dismissButton);
   }
}
