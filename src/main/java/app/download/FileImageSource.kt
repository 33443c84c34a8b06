/*
 * Holds an image file and an optional preview file, and opens the main file read-only.
 */
package app.download

import android.os.ParcelFileDescriptor

import java.io.File

data class FileImageSource(
  val file: File,
  val preview: File?
) {

  init {
    // A relative path fails this check with IllegalStateException at construction, before
    // openDescriptor can run.
    check(file.isAbsolute)
  }

  suspend fun openDescriptor(): ParcelFileDescriptor {
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
  }
}
