package app.network2;

import Eh.f_2;
import Eh.s_2;
import app.result2.ResultBase;
import de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivDto;
import de.dorvonor.oneplatform.features.dta.data.remote.model.PublicationDto;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ArchiveApi {
    /**
     * Both endpoints request JSON through the outputType query parameter.
     */
    @f_2("api/dta/publication/?outputType=json")
    Object fetchPublications(Continuation<? super ResultBase<PublicationDto, Unit>> continuation);

    /**
     * Year and month are joined by a hyphen into one path segment. Both are sent exactly as given,
     * with no padding.
     */
    @f_2("api/dta/archiv/{regionId}/{year}-{month}/?outputType=json")
    Object fetchArchive(@s_2("regionId") String regionId, @s_2("year") String year, @s_2("month") String month, Continuation<? super ResultBase<ArchivDto, Unit>> continuation);
}
