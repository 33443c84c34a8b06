package analytics.logs;

import de.dorvonor.oneplatform.features.analytics.Command;

public final class CommandSerializers {
    public final kg.a_2 serializer() {
        // The cast fails if Command.cachedSerializer is not a gf.g_2.
        return (kg.a_2) ((gf.g_2) Command.cachedSerializer).getValue();
    }
}
