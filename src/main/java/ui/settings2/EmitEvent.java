/*
 * Sends a fixed action to the settings view model when called with no arguments, and returns Unit.
 */
package ui.settings2;

public final class EmitEvent implements kotlin.jvm.functions.Function0 {
    public final SettingsViewModel sink;
    /**
     * 0 selects PrimaryAction; the value is fixed at construction.
     */
    public final int kind;

    public EmitEvent(SettingsViewModel sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                PrimaryAction event = PrimaryAction.INSTANCE;
                sink.onEvent(event);
                return kotlin.Unit.INSTANCE;
            }
            // Every kind except 0, negative values included, sends SecondaryAction.
            default: {
                SecondaryAction event = SecondaryAction.INSTANCE;
                sink.onEvent(event);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
