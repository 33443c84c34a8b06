/*
 * Holds static helpers: one maps Java TLS protocol names to OkHttp versions, one moves the
 * WorkManager database files into the no-backup directory, and one builds a LifecycleWrapper
 * around an owner and a block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.file

import G4.LifecycleWrapper
import android.content.Context
import androidx.fragment.app.I_2
import app.di4.AppConfigBlock
import kotlin.collections.mapCapacity
import java.io.File
import java.util.LinkedHashMap
import okhttp3.TlsVersion
import x4.x_2
import app.ui.podcast.o_2

abstract class StorageHelper {
	companion object {
		@JvmStatic
		fun parseTlsVersion(javaName: String): TlsVersion {
			// Only the five exact names below are accepted. Any other name, including one that
			// differs only in case, throws IllegalArgumentException.
			return when (javaName) {
				"SSLv3" -> TlsVersion.SSL_3_0
				"TLSv1" -> TlsVersion.TLS_1_0
				"TLSv1.1" -> TlsVersion.TLS_1_1
				"TLSv1.2" -> TlsVersion.TLS_1_2
				"TLSv1.3" -> TlsVersion.TLS_1_3
				else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
			}
		}

		// moves the work database and its extra files into the no-backup directory
		@JvmStatic
		fun migrateWorkDatabase(context: Context) {
			val databasePath = context.getDatabasePath("androidx.work.workdb")
			// Nothing happens unless the database file still exists in the regular databases
			// directory.
			if (databasePath.exists()) {
				x_2.d().a(o_2.a, "Migrating WorkDatabase to the no-backup directory")
				val databasePath1 = context.getDatabasePath("androidx.work.workdb")
				val noBackupFilesDir = context.noBackupFilesDir
				val file = File(noBackupFilesDir, "androidx.work.workdb")
				val suffixes = o_2.b
				val capacity = mapCapacity(suffixes.size).coerceAtLeast(16)
				val map = LinkedHashMap<File, File>(capacity)
				for (suffix in suffixes) {
					val sourcePath = databasePath1.path + suffix
					val source = File(sourcePath)
					val targetPath = file.path + suffix
					map.put(source, File(targetPath))
				}
				// plus keeps insertion order, so the suffixed companion files are moved before the
				// main database file. Sources that do not exist are skipped.
				for (entry in map.plus(Pair(databasePath1, file)).entries) {
					val key = entry.key
					val value = entry.value
					if (key.exists()) {
						if (value.exists()) {
							x_2.d().g(o_2.a, "Over-writing contents of $value")
						}
						// A failed rename is only logged, and that source file stays where it was.
						val message = if (key.renameTo(value)) {
							"Migrated ${key}to $value"
						} else {
							"Renaming $key to $value failed"
						}
						x_2.d().a(o_2.a, message)
					}
				}
			}
		}

		@JvmStatic
		fun wrapWithLifecycle(owner: I_2, block: Function1<*, *>): LifecycleWrapper {
			// Each call builds a new AppConfigBlock for the wrapper.
			val config = AppConfigBlock(22)
			return LifecycleWrapper(owner, block, config)
		}
	}
}
