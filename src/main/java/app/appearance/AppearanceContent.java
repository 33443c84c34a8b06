/*
 * Builds the composable content of the appearance settings screen, and the kind value picks which
 * body runs. Kind 0 passes the nav controller that EpaperUtils finds for the held fragment to
 * PodcastMapper.Content. Any other kind creates a kind-0 instance for the same fragment, passes it
 * through j0.b_2.b and hands the result to PreviewTheme.showPreview, so the outer instance nests
 * the inner one.
 */
package app.appearance;

import app.compose.layout.PreviewTheme;

import app.epaper.ui.EpaperUtils;

import app.podcast.PodcastMapper;

import b0.Composer;

import de.dorvonor.oneplatform.features.settings.ui.appearance.AppearanceFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class AppearanceContent implements Function2 {
    public final int kind;
    public final AppearanceFragment fragment;

    public AppearanceContent(AppearanceFragment appearanceFragment, int i) {
        this.kind = i;
        this.fragment = appearanceFragment;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                // The content is emitted unless the low two bits of the changed flag equal 2 and
                // composer.x() returns true; in that case only composer.L() is called.
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer.x()) {
                    PodcastMapper.Content(EpaperUtils.findNavController(this.fragment), null, null, composer, 0);
                } else {
                    composer.L();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer2.x()) {
                    // The inner instance always gets kind 0, so the preview wrapper cannot nest
                    // itself again.
                    PreviewTheme.showPreview(j0.b_2.b(39520543, new AppearanceContent(this.fragment, 0), composer2), composer2, 6);
                } else {
                    composer2.L();
                }
                return Unit.INSTANCE;
        }
    }
}
