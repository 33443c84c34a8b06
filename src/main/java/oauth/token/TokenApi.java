/*
 * Retrofit interface for the OAuth token endpoint. Both suspend calls post form-encoded fields to
 * tokens/oauth and return a ResultBase of TokenResponse, with Unit as the error side.
 */
package oauth.token;

import de.dorvonor.oneplatform.data.remote.oauthclient.models.TokenResponse;

import app.result2.ResultBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TokenApi {
    /**
     * grant_type comes from the caller rather than being fixed here, so each call site must pass
     * the grant that matches these fields.
     */
    @POST("tokens/oauth")
    @FormUrlEncoded
    Object refreshToken(
            @Field("refresh_token") String refreshToken,
            @Field("client_id") String clientId,
            @Field("grant_type") String grantType,
            Continuation<? super ResultBase<TokenResponse, Unit>> continuation);

    /**
     * code_verifier carries the PKCE verifier that matches the challenge sent when the
     * authorization code was requested.
     */
    @POST("tokens/oauth")
    @FormUrlEncoded
    Object exchangeAuthorizationCode(
            @Field("client_id") String clientId,
            @Field("code") String code,
            @Field("redirect_uri") String redirectUri,
            @Field("code_verifier") String codeVerifier,
            @Field("grant_type") String grantType,
            Continuation<? super ResultBase<TokenResponse, Unit>> continuation);
}
