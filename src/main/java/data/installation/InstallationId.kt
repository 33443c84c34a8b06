/*
 * Holds an installation id and auth token, both nullable; toString prints both under another name.
 */
package data.installation

data class InstallationId(val fid: String?, val authToken: String?) {
    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }

}
