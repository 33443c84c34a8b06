/*
 * Composable content for SettingsSelectHomeRegionFragment in two layers. The default variant wraps
 * a variant-0 instance in PreviewTheme.showPreview. Variant 0 collects the region view model's
 * state and renders it through the fragment's RegionContent, together with an event handler.
 */
package app.epaper.settings;

import app.compose.layout.PreviewTheme;
import app.dispatch.ActionHandler;
import app.ui.compose.ComposeUtils;
import b0.Composer;
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsSelectHomeRegionFragment;
import kotlin.Unit;
import j0.ComposableLambdaKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectHomeRegionContent implements Function2 {
   public final int variant;
   public final SettingsSelectHomeRegionFragment fragment;

   public SelectHomeRegionContent(SettingsSelectHomeRegionFragment fragment, int variant) {
      super();
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            int changed = ((Number)changedArg).intValue();
            if((changed & 3) != 2 || !composer.getSkipping()) {
               SettingsSelectHomeRegionFragment fragment = this.fragment;
               // The state passed on is the value read from ComposeUtils.collectAsState for the
               // region view model's stateFlow in this composition.
               BaseViewState state = (BaseViewState)ComposeUtils.collectAsState(fragment.getRegionViewModel().stateFlow, composer).getValue();
               composer.R(359657621);
               // The handler is rebuilt and stored only when composer.changed reports a different
               // fragment or the remembered slot equals b0.k_2.a. Otherwise the stored
               // ActionHandler is reused, so RegionContent receives the same instance across
               // recompositions.
               boolean fragmentChanged = composer.changed(fragment);
               Object onEvent = composer.rememberedValue();
               if(fragmentChanged || onEvent == b0.k_2.a) {
                  onEvent = new ActionHandler(19, fragment);
                  composer.updateRememberedValue(onEvent);
               }

               composer.p(false);
               fragment.RegionContent(state, (Function1)onEvent, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            if((((Number)changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
               // The inner variant-0 instance goes through ComposableLambdaKt.b with a fixed key
               // before PreviewTheme.showPreview receives it.
               PreviewTheme.showPreview(ComposableLambdaKt.b(-354833672, new SelectHomeRegionContent(this.fragment, 0), composer), composer, 6);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
