package app.compose.layout;

import apptheme.AppThemeKt;

import b0.Q0_2;
import b0.k0_2;

import app.ui.lambdas.ComposeContent;

import app.provider.IndexedProvider;

import app.ui.compose.UiHelpers;

public abstract class PreviewTheme {
  public static final Q0_2 previewStyle = new Q0_2(new IndexedProvider(17));

  /**
   * Wraps content in AppTheme with colors read from theme resources.
   */
  public static final void showPreview(j0.a_2 content, b0.o_2 $composer, int $changed) {
    $composer.T(1532243966);
    // i keeps the caller's original flags, and the restart lambda below reuses them rather than
    // the computed skip mask.
    int i = $changed;
    // Skip when the content is unchanged and the composer allows skipping.
    if (((((i & 6) == 0 ? $composer.h(content) ? 4 : 2 : 0) | $changed) & 3) == 2 && $composer.x()) {
      $composer.L();
    } else {
      // The nine resource ids follow the OnePlatformColors constructor order, so each id must stay
      // in its matching position.
      OnePlatformColors colors = new OnePlatformColors(UiHelpers.resolveThemeColor(2131100543, $composer), UiHelpers.resolveThemeColor(2131100522, $composer), UiHelpers.resolveThemeColor(2131099814, $composer), UiHelpers.resolveThemeColor(2131100567, $composer), UiHelpers.resolveThemeColor(2131100527, $composer), UiHelpers.resolveThemeColor(2131100531, $composer), UiHelpers.resolveThemeColor(2131100544, $composer), UiHelpers.resolveThemeColor(2131100558, $composer), UiHelpers.resolveThemeColor(2131099777, $composer));
      AppThemeKt.AppTheme(null, false, false, false, false, false, j0.b_2.b(-1787072146, new ComposeContent(colors, 2, content), $composer), $composer, 1572864);
    }

    // With no scope, no restart is registered. Case 0 routes a restart back into showPreview.
    k0_2 scope = $composer.r();
    if (scope != null) {
      scope.d = new SwitchingContentLambda(content, i, 0);
    }

  }
}
