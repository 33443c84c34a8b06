package app.file

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Extracts every entry of [zipFile] into [targetDir], keeping the folders inside the zip. An entry
 * whose path would end up outside [targetDir] ("../x") is refused with an IOException.
 */
fun unzip(zipFile: File, targetDir: File) {
    val root = targetDir.canonicalFile
    root.mkdirs()
    ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: break
            val out = File(root, entry.name).canonicalFile
            if (out != root && !out.path.startsWith(root.path + File.separator)) {
                throw IOException("Zip entry outside the target folder: ${entry.name}")
            }
            if (entry.isDirectory) {
                out.mkdirs()
            } else {
                out.parentFile?.mkdirs()
                out.outputStream().use { zip.copyTo(it) }
            }
            zip.closeEntry()
        }
    }
}
