/*
 * Yields a directory's children one per call, then the directory itself, then null. If the listing
 * fails, only the directory itself is yielded.
 */
package app.file

import Cf.FileTreeWalker
import java.io.File

internal class BottomUpDirectoryState internal constructor(private val walker: FileTreeWalker, file: File) : BaseFileSource(file) {
	private var rootVisited = false
	private var fileList: Array<File>? = null
	private var index = 0
	private var fileListFailed = false

	// the children come first, the directory itself last
	override fun take(): File? {
		// listFiles runs at most once. A null result, for a non-directory or an I/O error, is
		// remembered so it is not retried.
		if (!fileListFailed && fileList == null) {
			fileList = file.listFiles()
			if (fileList == null) {
				fileListFailed = true
			}
		}
		val files = fileList
		if (files != null && index < files.size) {
			return files[index++]
		}
		if (!rootVisited) {
			rootVisited = true
			return file
		} else {
			return null
		}
	}
}
