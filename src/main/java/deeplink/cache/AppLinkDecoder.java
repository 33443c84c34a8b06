/*
 * Turns a JSON string into a nullable AppLinkComponents with the default kotlinx Json instance,
 * offered as one shared Function1.
 */
package deeplink.cache;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.Json;

public final class AppLinkDecoder implements Function1 {
    public static final AppLinkDecoder instance = new AppLinkDecoder();

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null input returns null without calling the decoder, while malformed JSON still throws
        // from decodeFromString.
        if (str == null) {
            return null;
        }
        Json decoder = Json.Default;
        return decoder.decodeFromString(BuiltinSerializersKt.getNullable(AppLinkComponents.Companion.serializer()), str);
    }
}
