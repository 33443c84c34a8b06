/*
 * Singleton intent asking to open the e-paper edition selection. EpaperViewModel2 reacts to it by
 * sending a back-navigation effect.
 */
package app.epaper;

public final class OpenEpaperEditionSelection extends EpaperIntent {
   public static final OpenEpaperEditionSelection INSTANCE;

   static {
      OpenEpaperEditionSelection instance = new OpenEpaperEditionSelection();
      INSTANCE = instance;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (this == other) {
         equal = true;
      } else if (other instanceof OpenEpaperEditionSelection) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // The hash is a constant, which is consistent with equals treating all instances as one
      // value.
      return 1045983688;
   }

   @Override
   public final String toString() {
      return "OpenEpaperEditionSelection";
   }
}
