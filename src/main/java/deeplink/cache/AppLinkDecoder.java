package deeplink.cache;

import F7.s_2;

import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents;

import kotlin.jvm.functions.Function1;

import pg.d_2;

public final class AppLinkDecoder implements Function1 {
    /**
     * One shared instance is enough because invoke keeps no state.
     */
    public static final AppLinkDecoder instance = new AppLinkDecoder();

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // A null string yields null without attempting a decode.
        if (str == null) {
            return null;
        }
        d_2 decoder = d_2.d;
        return decoder.b(str, s_2.K(AppLinkComponents.Companion.serializer()));
    }
}
