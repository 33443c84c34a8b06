package app.version;

import Eh.f_2;
import app.result2.ResultBase;
import de.dorvonor.oneplatform.features.onboarding.data.model.AppConfigDto;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface OnboardingApi {
    /**
     * Fetches the onboarding app config as JSON, wrapped in ResultBase.
     */
    @f_2("config/app/onboarding/?outputType=json")
    Object fetchAppConfig(Continuation<? super ResultBase<AppConfigDto, Unit>> continuation);
}
