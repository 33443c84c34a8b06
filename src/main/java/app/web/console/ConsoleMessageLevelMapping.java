/*
 * Table indexed by a MessageLevel's ordinal giving TIP 1, LOG 2, WARNING 3, ERROR 4 and DEBUG 5; a
 * level with no entry reads 0.
 */
package app.web.console;

import android.webkit.ConsoleMessage;

/** Ordinal lookup table used when switching over console message levels. */
public abstract class ConsoleMessageLevelMapping {

    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    static {
        // Sized from the runtime enum, so every ordinal present indexes in range.
        int[] map = new int[ConsoleMessage.MessageLevel.values().length];
        // Each entry is guarded on its own, so a constant absent on a platform leaves its slot at
        // 0 and the rest still get filled.
        try {
            map[ConsoleMessage.MessageLevel.TIP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConsoleMessage.MessageLevel.LOG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = map;
    }
}
