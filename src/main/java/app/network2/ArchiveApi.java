/*
 * Retrofit interface with two suspending GET calls to the publication and archive endpoints, each
 * returning a ResultBase that wraps the parsed DTO.
 */
package app.network2;

import retrofit2.http.GET;
import retrofit2.http.Path;
import app.result2.ResultBase;
import de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivDto;
import de.dorvonor.oneplatform.features.dta.data.remote.model.PublicationDto;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ArchiveApi {
    @GET("api/dta/publication/?outputType=json")
    Object fetchPublications(Continuation<? super ResultBase<PublicationDto, Unit>> continuation);

    /**
     * year and month are joined with a hyphen inside a single path segment after regionId.
     */
    @GET("api/dta/archiv/{regionId}/{year}-{month}/?outputType=json")
    Object fetchArchive(@Path("regionId") String regionId, @Path("year") String year, @Path("month") String month, Continuation<? super ResultBase<ArchivDto, Unit>> continuation);
}
