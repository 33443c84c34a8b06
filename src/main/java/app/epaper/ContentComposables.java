package app.epaper;

public abstract class ContentComposables {
   /**
    * Built once at class load and shared by every caller.
    */
   public static final j0.a_2 content;

   static {
      EmptyStateContent bodyContent = EmptyStateContent.bodyContent;
      content = new j0.a_2(-692544631, bodyContent, false);
   }
}
