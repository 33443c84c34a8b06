/*
 * Shows a stored text with a stored Modifier through TextKt.Text, passing the composer along. Both
 * variant branches contain the same code, so the variant value has no effect on what is drawn.
 */
package app.consent.settings;

import kotlin.jvm.functions.Function2;
import material.TextKt;
import runtime.Composer;
import kotlin.Unit;
import ui.Modifier;

final public class ComposablePanelLambda implements Function2 {
    public final int variant;
    public final String text;
    public final Modifier style;

    public ComposablePanelLambda(String text, Modifier style, int variant) {
        this.variant = variant;
        this.text = text;
        this.style = style;
    }

    // Shows the text with the stored modifier unless the composer can skip this group.
    @Override
    final public Object invoke(Object composerObject, Object changedObject) {
        // Both cases run identical statements, so any variant takes the same path.
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                // The text is skipped only when the low two bits of changed equal 2 and the
                // composer reports skipping. For example, changed 6 has low bits 2, so it skips
                // while skipping is on. Changed 5 has low bits 1, so it always draws.
                if ((((Number) changedObject).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(text, style, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068);
                } else {
                    // When the composer is skipping, this jumps to the end of the current group
                    // instead of emitting the text again.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changedObject).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(text, style, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
