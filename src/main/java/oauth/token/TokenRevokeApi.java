/*
 * Retrofit interface that revokes a token by posting form fields with an Authorization header to
 * v4/tokens/oauth/revoke. It returns Unit on success or an InvalidateTokenErrorResponse on error.
 */
package oauth.token;

import de.dorvonor.oneplatform.data.remote.oauthclient.models.InvalidateTokenErrorResponse;

import app.result2.ResultBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TokenRevokeApi {
    /**
     * token_type_hint tells the server whether token is an access or a refresh token, following
     * OAuth token revocation.
     */
    @POST("v4/tokens/oauth/revoke")
    @FormUrlEncoded
    Object revokeToken(
            @Header("Authorization") String authorization,
            @Field("token") String token,
            @Field("token_type_hint") String tokenTypeHint, Continuation<? super ResultBase<Unit, InvalidateTokenErrorResponse>> continuation);
}
