/*
 * Turns a value callback from the settings UI into an event sent to the view model, then returns
 * Unit.
 */
package ui.settings2;

public final class SettingChangeMapper implements kotlin.jvm.functions.Function1 {
    public final SettingsViewModel sink;
    public final int kind;

    public SettingChangeMapper(SettingsViewModel sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // Kind 0 unboxes a Boolean; a null argument throws NullPointerException when
                // unboxed.
                boolean isOverrideSystemScaling = (Boolean) obj;
                SetOverrideSystemScaling event = new SetOverrideSystemScaling(isOverrideSystemScaling);
                sink.onEvent(event);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Every other kind unboxes a Float, so passing a Boolean here fails the cast.
                float progress = (Float) obj;
                SetFontSizeFromProgress event = new SetFontSizeFromProgress(progress);
                sink.onEvent(event);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
