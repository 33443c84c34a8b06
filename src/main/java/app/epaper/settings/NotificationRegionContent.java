/*
 * Provides the composable content of SettingsNotificationRegionFragment in two layers, selected by
 * variant. The default variant is the outer layer: when it can, it publishes the navigation title
 * to the host activity's helpers, then wraps a new variant-0 instance in PreviewTheme.showPreview.
 * Variant 0 is the inner layer: it takes the region view model and the title from the fragment's
 * lazies and hands them, with a navigation controller, to ComposeUtils.stateContent.
 */
package app.epaper.settings;

import androidx.fragment.app.FragmentActivity;
import app.compose.layout.PreviewTheme;
import app.core2.HelperProvider;
import app.epaper.ui.EpaperUtils;
import app.ui.compose.ComposeUtils;
import app.ui.helpers.UiHelpers;
import b0.Composer;
import de.dorvonor.oneplatform.features.settings.ui.personalisation.SettingsNotificationRegionFragment;
import kotlin.Lazy;
import kotlin.Unit;
import j0.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class NotificationRegionContent implements Function2 {
   public final int variant;
   public final SettingsNotificationRegionFragment fragment;

   public NotificationRegionContent(SettingsNotificationRegionFragment fragment, int variant) {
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
            // Skips when the low two bits of changed are 2 and the composer is skipping. Otherwise
            // both lazies are read, and a Lazy initializes its value on first access.
            if((changed & 3) != 2 || !composer.getSkipping()) {
               SettingsNotificationRegionFragment fragment = this.fragment;
               ShSelectHomeRegionViewModel viewModel = (ShSelectHomeRegionViewModel)((Lazy)fragment.regionLazy).getValue();
               ComposeUtils.stateContent(viewModel, EpaperUtils.findNavController(fragment), ((SettingsNotificationRegionFragmentArgs)fragment.viewModelLazy.getValue()).title, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer)composerArg;
            if((((Number)changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
               SettingsNotificationRegionFragment fragment = this.fragment;
               // The title comes from the SettingsNotificationRegionFragmentArgs object held in
               // viewModelLazy, and it is checked for null before use.
               String title = ((SettingsNotificationRegionFragmentArgs)fragment.viewModelLazy.getValue()).title;
               if(title != null) {
                  FragmentActivity activity = fragment.requireActivity();
                  HelperProvider provider;
                  // If the host activity does not implement HelperProvider, or its helpers are
                  // null, no hint text is set, and rendering continues either way.
                  if(activity instanceof HelperProvider) {
                     provider = (HelperProvider)activity;
                  } else {
                     provider = null;
                  }

                  if(provider != null) {
                     UiHelpers helpers = provider.getHelpers();
                     if(helpers != null) {
                        helpers.setHintText(title);
                     }
                  }
               }

               // The inner layer is a new variant-0 instance for the same fragment. It goes
               // through ComposableLambdaKt.b with a fixed key before PreviewTheme.showPreview
               // receives it.
               PreviewTheme.showPreview(ComposableLambdaKt.b(-1730807976, new NotificationRegionContent(fragment, 0), composer), composer, 6);
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
