package app.epaper;

public abstract class EpaperComposables {
   /**
    * Built once at class load and shared by every caller.
    */
   public static final j0.a_2 content;

   static {
      EmptyStateContent screenContent = EmptyStateContent.screenContent;
      content = new j0.a_2(1998843631, screenContent, false);
   }
}
