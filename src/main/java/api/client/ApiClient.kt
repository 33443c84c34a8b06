package api.client

import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionDefsDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionPagesDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.SternwaldAuth
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.serialization.KSerializer

/**
 * Client of the e-paper backend: reads the edition definitions, as [EditionDefsDto], and one
 * edition of a definition, with its pages, page boxes, inlay definitions and page documents, as
 * [EditionPagesDto].
 *
 * [retrofit] gives the tenant the backend knows this app by; callers pass its value as `tenant`.
 */
class ApiClient(
    private val client: OkHttpClient = OkHttpClient(),
    private val baseUrl: String = DEFAULT_BASE_URL,
    val retrofit: Lazy<String> = lazyOf(DEFAULT_TENANT),
    private val auth: SternwaldAuth? = null,
) {
    /** The edition-list endpoints, under the names the paging code calls. */
    val api: EditionsApi = EditionsApi()

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
    }

    /**
     * GET `<base>/<tenant>/editionDefs`: the edition definitions the reader may pick from; a reply
     * other than 2xx throws [IOException].
     */
    suspend fun getEditionDefs(tenant: String): EditionDefsDto =
        withContext(Dispatchers.IO) {
            val url = baseUrl.toHttpUrl().newBuilder()
                .addPathSegment(tenant)
                .addPathSegment("editionDefs")
                .build()
            read(Request.Builder().url(url).get().build(), "Edition definitions", EditionDefsDto.serializer())
        }

    /**
     * GET `<base>/<tenant>/editions/<edition>/<editionDate>/pages`; a reply other than 2xx throws
     * [IOException], so the download that asked fails.
     */
    suspend fun getEditionPagesResult(tenant: String, edition: Int, editionDate: String): EditionPagesDto =
        withContext(Dispatchers.IO) {
            val url = baseUrl.toHttpUrl().newBuilder()
                .addPathSegment(tenant)
                .addPathSegment("editions")
                .addPathSegment(edition.toString())
                .addPathSegment(editionDate)
                .addPathSegment("pages")
                .build()
            read(Request.Builder().url(url).get().build(), "Edition pages", EditionPagesDto.serializer())
        }

    /**
     * Runs [request] and decodes its reply with [serializer]; a reply other than 2xx, or one with
     * no body, throws [IOException] (its message names [what]).
     */
    private fun <T> read(request: Request, what: String, serializer: KSerializer<T>): T =
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("$what request failed with HTTP ${response.code}")
            }
            val body = response.body?.string() ?: throw IOException("$what reply has no body")
            json.decodeFromString(serializer, body)
        }

    /**
     * The credentials the backend expects with a list request: the device and account record
     * ([SternwaldAuth]) as JSON, or an empty token when the app has none.
     */
    suspend fun getToken(): String = auth?.let { json.encodeToString(SternwaldAuth.serializer(), it) } ?: ""

    inner class EditionsApi {
        /**
         * GET `<base>/<tenant>/editions/<id>?to=&limit=&sort=[&from=]`: up to [limit] editions of
         * definition [id], walking from date [to] in the direction [sort] (FORWARD or BACKWARD).
         * [auth] goes in the Authorization header when it is not empty.
         */
        suspend fun fetchPages(auth: String, id: Int, to: String, limit: Int, sort: String, from: String?): EditionPagesDto =
            withContext(Dispatchers.IO) {
                val url = baseUrl.toHttpUrl().newBuilder()
                    .addPathSegment(retrofit.value)
                    .addPathSegment("editions")
                    .addPathSegment(id.toString())
                    .addQueryParameter("to", to)
                    .addQueryParameter("limit", limit.toString())
                    .addQueryParameter("sort", sort)
                    .apply { if (from != null) addQueryParameter("from", from) }
                    .build()
                val request = Request.Builder().url(url).get()
                    .apply { if (auth.isNotEmpty()) header("Authorization", auth) }
                    .build()
                read(request, "Editions", EditionPagesDto.serializer())
            }
    }

    companion object {
        /** The e-paper backend of the build (placeholder host, like the app's other endpoints). */
        const val DEFAULT_BASE_URL = "https://epaper-api.example/"

        const val DEFAULT_TENANT = "sample-gazette"
    }
}
