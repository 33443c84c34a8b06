/*
 * Composable lambda in Compose's (composer, changed) form that shows one text of a push topic
 * state. Both branches skip their body when Compose reports the arguments unchanged and the
 * composer is skipping.
 */
package app.epaper.settings;

import kotlin.Unit;
import de.dorvonor.oneplatform.features.push.model.PushTopicState;
import kotlin.jvm.functions.Function2;
import material.TextComposables;
import runtime.Composer;

/**
 * Renders a push topic's title (index 0) or its subtitle (other indexes) as text.
 */
public final class PushTopicContent implements Function2 {

    public final PushTopicState state;

    /**
     * Zero selects the title. Any other value, negatives included, selects the subtitle.
     */
    public final int index;

    public PushTopicContent(PushTopicState state, int index) {
        super();
        this.index = index;
        this.state = state;
    }

    public Object invoke(Object p1, Object p2) {
        Composer composer;
        int $changed;
        switch (index) {
            case 0:
                composer = (Composer) p1;
                $changed = ((Number) p2).intValue();
                // Low two bits equal to 2 mean no argument changed. Only then, and only while the
                // composer is skipping, is drawing skipped via skipToGroupEnd.
                if (($changed & 3) != 2 || !composer.getSkipping()) {
                    final String str = state.title;
                    // Only the text is given. The mask 131070 sets bits 1 to 16, marking all
                    // sixteen parameters after the text as defaulted.
                    TextComposables.Text(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) p1;
                $changed = ((Number) p2).intValue();
                if (($changed & 3) != 2 || !composer.getSkipping()) {
                    String subtitle = state.subtitle;
                    // A null subtitle renders as empty text.
                    final String str = (subtitle != null) ? subtitle : "";
                    int it$iv111 = 0;
                    TextComposables.Text(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, it$iv111, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
