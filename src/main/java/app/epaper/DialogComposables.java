package app.epaper;

public abstract class DialogComposables {
   /**
    * All three are built once at class load and shared. Each wraps a different EpaperComposables2
    * entry.
    */
   public static final j0.a_2 content;
   public static final j0.a_2 confirmContent;
   public static final j0.a_2 dismissContent;

   static {
      EpaperComposables2 dialogContent = EpaperComposables2.dialogContent;
      content = new j0.a_2(852822074, dialogContent, false);
      EpaperComposables2 confirmButton = EpaperComposables2.confirmButton;
      confirmContent = new j0.a_2(-708273611, confirmButton, false);
      EpaperComposables2 dismissButton = EpaperComposables2.dismissButton;
      dismissContent = new j0.a_2(1281135619, dismissButton, false);
   }
}
