/*
 * Offers a preview wrapper and a static composition local whose default comes from
 * IndexedProvider(17). showPreview is a restartable composable. When it cannot skip, it reads nine
 * color resources into a OnePlatformColors and passes them with content to ComposeContent inside a
 * remembered lambda given to AppThemeKt.AppTheme. At the end it registers SwitchingContentLambda
 * with case 0, which calls showPreview again with the same content and original flags.
 */
package app.compose.layout;

import apptheme.AppThemeKt;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;

import app.ui.lambdas.ComposeContent;

import app.provider.IndexedProvider;


public abstract class PreviewTheme {
  public static final StaticProvidableCompositionLocal previewStyle = new StaticProvidableCompositionLocal(new IndexedProvider(17));

  public static final void showPreview(androidx.compose.runtime.internal.ComposableLambda content, androidx.compose.runtime.Composer $composer, int $changed) {
    $composer.startRestartGroup(1532243966);
    int i = $changed;
    // Skip when the content is unchanged and the composer allows skipping.
    if (((((i & 6) == 0 ? $composer.changedInstance(content) ? 4 : 2 : 0) | $changed) & 3) == 2 && $composer.getSkipping()) {
      $composer.skipToGroupEnd();
    } else {
      OnePlatformColors colors = new OnePlatformColors(androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100543, $composer, 0), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100522, $composer, 0), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099814, $composer, 0), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100567, $composer, 0), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100527, $composer, 0), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100531, $composer, 0), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100544, $composer, 0), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100558, $composer, 0), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099777, $composer, 0));
      AppThemeKt.AppTheme(null, false, false, false, false, false, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1787072146, true, new ComposeContent(colors, 2, content), $composer, 54), $composer, 1572864);
    }

    ScopeUpdateScope scope = $composer.endRestartGroup();
    if (scope != null) {
      scope.updateScope(new SwitchingContentLambda(content, i, 0));
    }

  }
}
