package analytics.logs;

import de.dorvonor.oneplatform.features.analytics.Command;

public final class CommandSerializers {
    public final kotlinx.serialization.KSerializer serializer() {
        // The cast fails if Command.cachedSerializer is not a kotlin.Lazy.
        return (kotlinx.serialization.KSerializer) ((kotlin.Lazy) Command.cachedSerializer).getValue();
    }
}
