/*
 * Downloads one page of an edition into app-private storage under epaper/<date>/<editionDefId>. It
 * reuses an existing high-res file and thumbnail, but it fetches and unzips the page's article
 * archive again on every call and then parses each extracted file as ArticleDto JSON.
 * getEditionDir sets the folder layout that both downloading and deleting rely on. deleteEdition
 * removes one edition folder and then prunes the empty parent folders up to the epaper root. Each
 * HTTP fetch runs through downloadFile, which blocks on OkHttp's execute, so callers must stay off
 * the main thread.
 */
package app.epaper.data

import android.content.Context
import app.file.unzip
import de.dorvonor.oneplatform.features.epaper.data.remote.models.ArticleDto
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.decodeFromStream
import timber.log.Timber
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import okio.buffer
import okio.sink
import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDocUrlType as DocUrlType
import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDocsSource as PageDocDto
import kotlinx.serialization.json.Json as buildJson

class EditionFileStore(val context: Context) {
    /**
     * Unknown keys in the article JSON are ignored, so extra server fields do not make decoding
     * fail.
     */
    private val serializer = buildJson {
        ignoreUnknownKeys = true
    }

    /**
     * Throws IllegalArgumentException when pageDocId is not in pageDocDto or has no PAGEZIP URL.
     * HTTP, IO and JSON errors propagate to the caller. The high-res and thumbnail paths are null
     * when their flag is false or their URL type is missing.
     */
    fun downloadEdition(
        pageDocDto: PageDocDto,
        publicationDate: LocalDate,
        pageDocId: Long,
        editionDefId: Int,
        downloadHighres: Boolean,
        downloadThumbnail: Boolean,
    ): DownloadResult {
        // This also creates the folder, so the files below can be written into it directly.
        val editionDir = getEditionDir(editionDefId, publicationDate)

        val downloadUrls = pageDocDto.pageDocs.find { it.id == pageDocId }?.pageDocUrls
            ?: throw IllegalArgumentException("No pageDocUrls found for pageDocId $pageDocId (edition defId $editionDefId from $publicationDate)")

        // An existing file is reused; a missing URL yields no file
        val zipContentsFile: File? = if (downloadHighres) File(editionDir, "[pageDocIc].pdf".replace("[pageDocIc]", pageDocId.toString()))
            .let { fileFile ->
                if (fileFile.exists()) {
                    fileFile
                } else {
                    val highresUrl = downloadUrls.find { it.key == DocUrlType.HIGHRES }
                    if (highresUrl != null) {
                        downloadFile(fileFile, highresUrl.url)
                        fileFile
                    } else {
                        null
                    }
                }
            }
        else null

        // For pageDocId 42 this is "42_thumbnail", with no extension, filled from the LOWRES URL.
        // The high-res file above is "42.pdf".
        val thumbnailFile: File? = if (downloadThumbnail) File(editionDir, "[pageDocIc]_thumbnail".replace("[pageDocIc]", pageDocId.toString()))
            .let { fileFile ->
                if (fileFile.exists()) {
                    fileFile
                } else {
                    val lowresUrl = downloadUrls.find { it.key == DocUrlType.LOWRES }
                    if (lowresUrl != null) {
                        downloadFile(fileFile, lowresUrl.url)
                        fileFile
                    } else {
                        null
                    }
                }
            }
        else null

        // An existing pages/<pageDocId> folder is emptied rather than recreated, so every call
        // extracts into a clean folder.
        val assetsDir = File(editionDir, "pages/[pageDocIc]".replace("[pageDocIc]", pageDocId.toString()))
        if (assetsDir.exists()) {
            assetsDir.listFiles()?.forEach { child -> child.deleteRecursively() }
        } else {
            assetsDir.mkdirs()
        }

        // The archive lives inside assetsDir, so the failure cleanup below removes it as well.
        val zipFile = File(assetsDir, "articles.zip")

        try {
            val articlesUrl = downloadUrls.find { it.key == DocUrlType.PAGEZIP }
                ?: throw IllegalArgumentException("No zip found for pageDocIc $pageDocId (pageDocUrls: $downloadUrls)")

            downloadFile(zipFile, articlesUrl.url)
            unzip(zipFile, assetsDir)
            // The archive must be gone before the listing below, because it is a plain file and
            // would otherwise be parsed as article JSON.
            zipFile.delete()
        } catch (e: Throwable) {
            Timber.e(e, "Error downloading articles")
            // Removes everything extracted so far, so a partial page is never parsed or reused.
            // The error is then rethrown.
            assetsDir.deleteRecursively()
            throw e
        }

        // Each article file is named after its article id
        val articles = assetsDir.listFiles()
            ?.filter { it.isFile }
            ?.associate { file ->
                val id = file.name.substringBefore(".").toLongOrNull()
                id to FileInputStream(file).use { serializer.decodeFromStream(ArticleDto.serializer(), it) }
            }
            ?: mapOf()

        return DownloadResult(
            editionPath = zipContentsFile,
            assetsPath = File(assetsDir, "assets"),
            thumbnailPath = thumbnailFile,
            articles = articles,
        ).also {
            Timber.i("Download edition $publicationDate with defId $editionDefId. Result: $it")
        }
    }

    /**
     * Only an IOException is caught and logged. Other errors reach the caller.
     */
    fun deleteEdition(editionDefId: Int, date: LocalDate) {
        try {
            val editionDir = getEditionDir(editionDefId, date)
            editionDir.deleteRecursively()

            // The date folder goes too once its last edition is removed.
            editionDir.parentFile?.let { deleteEmptyDirs(it) }
        } catch (e: IOException) {
            Timber.e(e, "Error deleting edition")
        }
    }

    /**
     * Walks upward and deletes each empty folder. It stops at the first non-empty folder, or at
     * filesDir/epaper, which is always kept.
     */
    private fun deleteEmptyDirs(dir: File) {
        val baseFolder = File(context.filesDir, "epaper")
        if (dir.isDirectory && dir.listFiles()?.isEmpty() == true && dir.absolutePath != baseFolder.absolutePath) {
            dir.delete()
            dir.parentFile?.let { deleteEmptyDirs(it) }
        }
    }

    /**
     * The date part uses LocalDate's ISO text. The folder is created as a side effect, even when
     * the caller is about to delete it.
     */
    fun getEditionDir(editionDefId: Int, date: LocalDate): File {
        val path = "epaper/[date]/[editionDefId]"
            .replace("[editionDefId]", editionDefId.toString())
            .replace("[date]", date.toString())

        return File(context.filesDir, path).also {
            if (!it.exists()) it.mkdirs()
        }
    }

    companion object {
        /**
         * A fresh client is built on each call. A non-2xx status throws IOException before the
         * file is touched. A missing body leaves an empty file.
         */
        private fun downloadFile(file: File, url: String) {
            val request = Request.Builder().url(url).build()
            val client = OkHttpClient.Builder()
                .addInterceptor(
                    HttpLoggingInterceptor { message -> Timber.i(message) }.apply {
                        level = HttpLoggingInterceptor.Level.BASIC
                    },
                )
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected HTTP status ${response.code}")

                try {
                    // createNewFile is a no-op when the file already exists. The sink then
                    // truncates it before writing.
                    file.createNewFile()

                    file.sink().buffer().use {
                        response.body?.source()?.let { source -> it.writeAll(source) }
                    }
                } catch (e: Throwable) {
                    // Deleting the partial file keeps the exists() checks in downloadEdition from
                    // reusing an incomplete download.
                    file.delete()
                    throw e
                }
            }
        }
    }
}
