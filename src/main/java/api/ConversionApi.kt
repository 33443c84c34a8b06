package api

import app.result2.ResultBase
import de.dorvonor.oneplatform.data.remote.piano.models.AccessResult
import de.dorvonor.oneplatform.data.remote.piano.models.ExternalConversionResult
import de.dorvonor.oneplatform.data.remote.piano.models.PianoError
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Piano's publisher API v3 on api-eu.piano.io (PianoConversionClient): linking a Play purchase to
 * the reader as an external conversion, and the reader's access for the user token. Piano answers
 * its errors in the body (code other than 0).
 */
interface ConversionApi {
    /** POST conversion/external/create: [internalReference] is the purchase's fields as JSON. */
    @FormUrlEncoded
    @POST("api/v3/conversion/external/create")
    suspend fun createConversion(
        @Field("aid") aid: String,
        @Field("term_id") termId: String,
        @Field("uid") userId: String,
        @Field("fields") internalReference: String,
        @Field("notify_piano") notifyPiano: Boolean,
        @Field("user_token") userToken: String,
    ): ResultBase<ExternalConversionResult, PianoError>

    /** POST access/list for the reader the user token [id] names. */
    @FormUrlEncoded
    @POST("api/v3/access/list")
    suspend fun fetchUserToken(
        @Field("aid") aid: String,
        @Field("user_token") id: String,
        @Field("notify_optly") notifyOptly: Boolean,
    ): ResultBase<AccessResult, PianoError>
}
