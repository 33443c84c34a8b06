package api

import app.result2.ResultBase
import de.dorvonor.oneplatform.data.remote.piano.models.PianoError
import de.dorvonor.oneplatform.data.remote.piano.models.TermList
import retrofit2.http.GET

/**
 * The Piano service on the home site's address (PianoConversionClient builds it next to
 * ConversionApi): the Piano terms that sell the Play Store products, which a purchase is converted
 * under. The sources name the answer (TermList), not its path; this is the path next to the home
 * site's other API lists.
 */
interface UserTokenApi {
    @GET("api/piano/terms/?outputType=json")
    suspend fun fetchTerms(): ResultBase<TermList, PianoError>
}
