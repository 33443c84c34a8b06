/*
 * Retrofit interface with one suspending GET that fetches the onboarding app config as a
 * ResultBase.
 */
package app.version;

import retrofit2.http.GET;
import app.result2.ResultBase;
import de.dorvonor.oneplatform.features.onboarding.data.model.AppConfigDto;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface OnboardingApi {
    @GET("config/app/onboarding/?outputType=json")
    Object fetchAppConfig(Continuation<? super ResultBase<AppConfigDto, Unit>> continuation);
}
