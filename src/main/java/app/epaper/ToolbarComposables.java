package app.epaper;

public abstract class ToolbarComposables {
   /**
    * Built once at class load and shared by every caller.
    */
   public static final j0.a_2 content;

   static {
      EpaperComposables2 toolbarContent = EpaperComposables2.toolbarContent;
      content = new j0.a_2(740212383, toolbarContent, false);
   }
}
