/*
 * Turns a JSON array string into a list of LogMessage values through one shared, stateless
 * function object.
 */
package analytics.logs;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import de.dorvonor.oneplatform.features.analytics.models.LogMessage;

public final class LogDecoder implements kotlin.jvm.functions.Function1 {
    public static final LogDecoder instance = new LogDecoder();

    // Decodes a stored JSON list of log messages; a missing value stays null.
    @Override
    public final Object invoke(Object obj) {
        String text = (String) obj;
        if (text == null) {
            return null;
        } else {
            // An empty string is not treated as missing here and goes to the decoder, which
            // rejects it as malformed JSON.
            kotlinx.serialization.json.Json json = kotlinx.serialization.json.Json.Default;
            return json.decodeFromString(BuiltinSerializersKt.ListSerializer(LogMessage.Companion.serializer()), text);
        }
    }
}
