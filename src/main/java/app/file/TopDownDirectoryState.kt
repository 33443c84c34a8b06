/*
 * Yields the directory itself on the first call, then its children one per call, then null.
 */
package app.file

import Cf.FileTreeWalker
import java.io.File

internal class TopDownDirectoryState internal constructor(private val walker: FileTreeWalker, file: File) : BaseFileSource(file) {
	private var rootVisited = false
	private var fileList: Array<File>? = null
	private var index = 0

	// the directory itself comes first, then its children
	override fun take(): File? {
		if (!rootVisited) {
			rootVisited = true
			return file
		} else {
			val files = fileList
			if (files != null && index >= files.size) {
				return null
			} else {
				// Children are listed lazily on the second call. A null or empty listing returns
				// null at once.
				if (files == null) {
					fileList = file.listFiles()
					val files1 = fileList
					if (files1 == null || files1.isEmpty()) {
						return null
					}
				}
				return fileList!![index++]
			}
		}
	}
}
