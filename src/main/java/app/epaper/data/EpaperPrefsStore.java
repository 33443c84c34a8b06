package app.epaper.data;

import android.content.Context;
import app.storage.StorageProvider;

public final class EpaperPrefsStore {
   public static final c2.f_2 EPAPER_DEFS = new c2.f_2("EPAPER_DEFS");
   public static final c2.f_2 SELECTED_EPAPER_DEF = new c2.f_2("SELECTED_EPAPER_DEF");
   public final c2.d_2 dataStore;
   public final pg.c_2 json = pg.d_2.d;

   public EpaperPrefsStore(Context context) {
      // Each EpaperPrefsStore calls c2.e_2.a again, so every instance builds its own data store.
      this.dataStore = c2.e_2.a(new StorageProvider(context, 8));
   }
}
