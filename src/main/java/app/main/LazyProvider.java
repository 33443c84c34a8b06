/*
 * Returns one value on demand, picked by kind. Kind 0 gives the EmptyResult singleton and kind 1
 * builds an enum serializer for the podcast Type. Kinds 2 and 3 return SPCampaignEnv.a() and
 * SPCampaignType.a(), kind 4 builds a new ConsentSerializer, and any other kind returns
 * CCPAConsentStatus.a().
 */
package app.main;

import app.consent.ConsentSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

import com.sourcepoint.mobile_core.models.SPCampaignEnv;
import com.sourcepoint.mobile_core.models.SPCampaignType;
import com.sourcepoint.mobile_core.models.consents.CCPAConsent;

import de.dorvonor.oneplatform.data.remote.podcast.model.Type;

import java.lang.annotation.Annotation;

public final class LazyProvider implements Function0 {
    public final int kind;

    public LazyProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EmptyResult.INSTANCE;
            case 1:
                // The serial names pair with Type.values() by position, so reordering the enum
                // changes which name each constant gets.
                return EnumsKt.createMarkedEnumSerializer("de.dorvonor.oneplatform.data.remote.podcast.model.Type", Type.values(), new String[]{"Highlight", "List"}, new Annotation[][]{null, null});
            case 2:
                return SPCampaignEnv.a();
            case 3:
                return SPCampaignType.a();
            case 4:
                return new ConsentSerializer();
            default:
                return CCPAConsent.CCPAConsentStatus.a();
        }
    }
}
