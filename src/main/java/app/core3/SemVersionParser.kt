/*
 * Parses semantic version strings into SemVersion and hands out the matching serializer.
 */
package app.core3

import de.dorvonor.oneplatform.util.SemVersion
import kotlinx.serialization.KSerializer

class SemVersionParser {

    fun serializer(): KSerializer<SemVersion> = SemVersionSerializer

    companion object {

        fun parse(str: String): SemVersion {
            // Numbers may not have leading zeros; e.g. "1.2.3-rc.1+b.7" gives 1, 2, 3, "rc.1" and
            // "b.7", while "01.2.3" throws.
            val pattern = Regex("(0|[1-9]\\d*)\\.(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:-([\\dA-Za-z\\-]+(?:\\.[\\dA-Za-z\\-]+)*))?(?:\\+([\\dA-Za-z\\-]+(?:\\.[\\dA-Za-z\\-]+)*))?")
            val result = pattern.matchEntire(str)
                ?: throw IllegalArgumentException("Invalid version string [$str]")
            val major = result.groupValues[1].toInt()
            val minor = result.groupValues[2].toInt()
            val patch = result.groupValues[3].toInt()
            // Groups that did not match come back as empty strings, so they become null here.
            val preRelease = result.groupValues[4].takeIf { it.isNotEmpty() }
            val buildMetadata = result.groupValues[5].takeIf { it.isNotEmpty() }
            return SemVersion(
                major = major, minor = minor, patch = patch, preRelease = preRelease, buildMetadata = buildMetadata
            )
        }


    }
}
