/*
 * Adapts a one-string composable call into a function of a composer, keeping the message and
 * change flags from construction. mode picks the target: 0 InfoLabelRow, 1 BulletItem, 2
 * ActionCard, 3 Paragraph, 4 WebViewContent, 5 OptionalTitledText, 6 LoadingIndicator, 7
 * AlbumCoverImage, 8 Caption, and any other value Headline. The second argument of invoke is
 * ignored; every branch uses the captured flags instead.
 */
package aisummary;

import app.compose.runtime.RecomposeFlags;
import app.compose.runtime.UiComposer;
import kotlin.jvm.functions.Function2;
import app.lazy.UnitObject;
import app.ui.caption.CaptionContent;
import app.ui.compose.UiHelpers;
import app.ui.headline.HeadlineContent;
import app.util4.CommonUtils;
import app.ui.paragraph.ParagraphContent;
import app.ui.podcast.PodcastUiHelpers;

/** Renders the text composable selected by {@code mode}. */
public final class ComposeRenderer implements Function2 {
    public final int mode;
    /**
     * Change flags captured at construction; each branch ORs in bit 1 before passing them through
     * updateChangedFlags, so a stored 4 becomes 5.
     */
    public final int changed;
    public final String message;

    /**
     * Argument order differs from the field order: message first, then change flags, then mode
     * last.
     */
    public ComposeRenderer(String str, int i, int i2) {
        this.mode = i2;
        this.message = str;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        switch (this.mode) {
            case 0:
                PodcastUiHelpers.InfoLabelRow(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            case 1:
                PodcastUiHelpers.BulletItem(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            case 2:
                PodcastUiHelpers.ActionCard(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            case 3:
                ParagraphContent.Paragraph(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            case 4:
                UiHelpers.WebViewContent(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            case 5:
                PodcastUiHelpers.OptionalTitledText(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            case 6:
                PodcastUiHelpers.LoadingIndicator(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            case 7:
                CommonUtils.AlbumCoverImage(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            case 8:
                CaptionContent.Caption(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
            // Any mode outside 0 to 8, negatives included, falls through to Headline.
            default:
                HeadlineContent.Headline(this.message, composer, RecomposeFlags.updateChangedFlags(this.changed | 1));
                return UnitObject.INSTANCE;
        }
    }
}
