/*
 * Captures the arguments of one EpaperScreens.EpisodeListItem call (edition, modifier, text, four
 * callbacks and two flag values) and replays them when invoked with a composer.
 */
package app.epaper;

import app.content.EPaperEdition;
import screens.EpaperScreens;

public final class ScreenLambda implements kotlin.jvm.functions.Function2 {
   public final EPaperEdition edition;
   public final n0.o_2 modifier;
   public final String text;
   public final kotlin.jvm.functions.Function0 onBack;
   public final kotlin.jvm.functions.Function0 onClick;
   public final kotlin.jvm.functions.Function0 onSearch;
   public final kotlin.jvm.functions.Function0 onRefresh;
   public final int flags;
   public final int defaultFlags;

   public ScreenLambda(EPaperEdition edition, n0.o_2 modifier, String text, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onSearch, kotlin.jvm.functions.Function0 onRefresh, int flags, int defaultFlags) {
      this.edition = edition;
      this.modifier = modifier;
      this.text = text;
      this.onBack = onBack;
      this.onClick = onClick;
      this.onSearch = onSearch;
      this.onRefresh = onRefresh;
      this.flags = flags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      b0.o_2 composer = (b0.o_2)composerArg;
      // The changed argument is ignored. Only the first flags value gets the lowest bit set and
      // goes through W, while defaultFlags is forwarded unchanged.
      int updatedFlags = b0.d_2.W(this.flags | 1);
      kotlin.jvm.functions.Function0 onRefresh = this.onRefresh;
      int defaultFlags = this.defaultFlags;
      // The four callbacks are passed positionally as back, click, search and refresh. Reordering
      // the fields or the constructor arguments would silently swap which action each control
      // runs.
      EpaperScreens.EpisodeListItem(
         this.edition, this.modifier, this.text, this.onBack, this.onClick, this.onSearch, onRefresh, composer, updatedFlags, defaultFlags
      );
      return kotlin.Unit.INSTANCE;
   }
}
