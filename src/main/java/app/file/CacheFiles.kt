/*
 * Deletes a file tree children-first, and builds the image cache path beneath a given directory.
 */
package app.file

import Cf.FileTreeWalker
import Cf.FileWalkRoot
import java.io.File
import kotlin.io.FileWalkDirection

abstract class CacheFiles : StorageHelper() {
	companion object {
		@JvmStatic
		fun deleteRecursively(file: File) {
			val direction = FileWalkDirection.BOTTOM_UP
			val root = FileWalkRoot(file)
			val walker = FileTreeWalker(root, 0)
			// every file is tried; once one fails the flag stays 0
			outer@ while (true) {
				var deleted = 1
				while (walker.hasNext()) {
					val current = walker.next()
					// delete() runs before the flag is checked, so a failure never stops later
					// files from being tried. A file that is already gone counts as deleted.
					if ((current.delete() || !current.exists()) && deleted != 0) {
						continue@outer
					}
					deleted = 0
				}
				return
			}
		}

		@JvmStatic
		fun resolveCacheDir(file: File): File {
			var cacheDir = File("image_cache")
			val path = cacheDir.path
			val separatorChar = File.separatorChar
			// length of the root prefix of the path, 0 for a relative path
			val firstSeparator = path.indexOf(separatorChar, 0)
			val rootLength: Int
			// A leading double separator, as in //server/share/x, counts through the share name. A
			// single leading separator counts as 1.
			if (firstSeparator == 0) {
				if (path.length > 1 && path[1] == separatorChar) {
					val secondSeparator = path.indexOf(separatorChar, 2)
					if (secondSeparator >= 0) {
						val thirdSeparator = path.indexOf(separatorChar, secondSeparator + 1)
						rootLength = if (thirdSeparator >= 0) thirdSeparator + 1 else path.length
					} else {
						rootLength = 1
					}
				} else {
					rootLength = 1
				}
			} else {
				// A drive-style prefix such as C:\x gives 3, and a bare C: gives 2.
				rootLength = if (firstSeparator > 0 && path[firstSeparator - 1] == ':') {
					firstSeparator + 1
				} else if (firstSeparator == -1 && path.endsWith(':')) {
					path.length
				} else {
					0
				}
			}
			// The literal name is relative, so its root length is 0 and it is joined under the
			// given file. /data/cache and /data/cache/ both give /data/cache/image_cache, and an
			// empty path leaves image_cache.
			if (rootLength <= 0) {
				val basePath = file.toString()
				cacheDir = if (basePath.isNotEmpty() && !basePath.endsWith(separatorChar)) {
					File("$basePath$separatorChar$cacheDir")
				} else {
					File("$basePath$cacheDir")
				}
			}
			return cacheDir
		}
	}
}
