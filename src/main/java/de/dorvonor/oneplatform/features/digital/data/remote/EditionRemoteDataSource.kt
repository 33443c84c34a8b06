package de.dorvonor.oneplatform.features.digital.data.remote

import de.dorvonor.oneplatform.features.digital.data.remote.model.EditionDto
import retrofit2.http.GET

/**
 * The editions of the digital daily edition on the home site, whose digital route the DTA's pages
 * are on. The sources name only the call, not its path; this one is beside the DTA's publication
 * and archive paths (ArchiveApi).
 */
interface EditionService {
    @GET("api/dta/editions/?outputType=json")
    suspend fun getEditions(): List<EditionDto>
}

/** Where EditionMapper loads the editions from: [service]. */
class EditionRemoteDataSource(val service: EditionService)
