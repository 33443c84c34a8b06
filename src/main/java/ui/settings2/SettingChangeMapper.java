package ui.settings2;

public final class SettingChangeMapper implements uf.c_2 {
    public final SettingsViewModel sink;
    public final int kind;

    public SettingChangeMapper(SettingsViewModel sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects a Boolean; any other kind expects a Float. A null or wrongly typed value
        // throws on cast or unboxing.
        switch (this.kind) {
            case 0: {
                boolean isOverrideSystemScaling = (Boolean) obj;
                SetOverrideSystemScaling event = new SetOverrideSystemScaling(isOverrideSystemScaling);
                sink.onEvent(event);
                return gf.z_2.a;
            }
            default: {
                float progress = (Float) obj;
                SetFontSizeFromProgress event = new SetFontSizeFromProgress(progress);
                sink.onEvent(event);
                return gf.z_2.a;
            }
        }
    }
}
