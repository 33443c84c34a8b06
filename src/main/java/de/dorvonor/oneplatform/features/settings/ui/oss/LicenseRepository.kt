/*
 * Lists the app's bundled libraries as fixed data, each with a licence name and a link to that
 * licence. LicenseRepository keeps the list sorted by library name. LicenseGroupRepository
 * regroups the same list by licence name for the licences screen.
 */
package de.dorvonor.oneplatform.features.settings.ui.oss

/** One open-source library the app ships, with the licence it is used under. */
data class License(
    val name: String,
    val artifact: String,
    val licenseName: String,
    val licenseUrl: String,
)

/**
 * The licence name is the grouping key in LicenseGroupRepository. Libraries under one licence must
 * share this exact string, or they end up in separate sections.
 */
private const val APACHE_2 = "Apache License 2.0"
/**
 * The screen opens this link when a library is tapped, so every library under a licence links to
 * the same page.
 */
private const val APACHE_2_URL = "https://www.apache.org/licenses/LICENSE-2.0"
private const val MIT = "MIT License"
private const val MIT_URL = "https://opensource.org/licenses/MIT"

/** The open-source libraries in the app, sorted by name. */
class LicenseRepository {
    /**
     * Built once per instance. The order in listOf does not matter, because sorting by the
     * lowercased name puts "kotlinx.coroutines" among the K entries instead of after every
     * capitalised name. Several entries share an artifact, so the name, not the artifact, tells
     * them apart.
     */
    val licenses: List<License> = listOf(
        License("AndroidX (Activity, AppCompat, Core, Fragment, Lifecycle, Navigation, …)", "androidx.*", APACHE_2, APACHE_2_URL),
        License("Jetpack Compose", "androidx.compose.*", APACHE_2, APACHE_2_URL),
        License("Room", "androidx.room", APACHE_2, APACHE_2_URL),
        License("WorkManager", "androidx.work", APACHE_2, APACHE_2_URL),
        License("DataStore", "androidx.datastore", APACHE_2, APACHE_2_URL),
        License("Media3", "androidx.media3", APACHE_2, APACHE_2_URL),
        License("Paging", "androidx.paging", APACHE_2, APACHE_2_URL),
        License("Material Components for Android", "com.google.android.material", APACHE_2, APACHE_2_URL),
        License("Accompanist", "com.google.accompanist", APACHE_2, APACHE_2_URL),
        License("Kotlin Standard Library", "org.jetbrains.kotlin", APACHE_2, APACHE_2_URL),
        License("kotlinx.coroutines", "org.jetbrains.kotlinx", APACHE_2, APACHE_2_URL),
        License("kotlinx.serialization", "org.jetbrains.kotlinx", APACHE_2, APACHE_2_URL),
        License("kotlinx.datetime", "org.jetbrains.kotlinx", APACHE_2, APACHE_2_URL),
        License("Koin", "io.insert-koin", APACHE_2, APACHE_2_URL),
        License("Timber", "com.jakewharton.timber", APACHE_2, APACHE_2_URL),
        License("OkHttp", "com.squareup.okhttp3", APACHE_2, APACHE_2_URL),
        License("Okio", "com.squareup.okio", APACHE_2, APACHE_2_URL),
        License("Retrofit", "com.squareup.retrofit2", APACHE_2, APACHE_2_URL),
        License("Ktor", "io.ktor", APACHE_2, APACHE_2_URL),
        License("Coil", "io.coil-kt", APACHE_2, APACHE_2_URL),
        License("Store", "org.mobilenativefoundation.store", APACHE_2, APACHE_2_URL),
        License("Telephoto", "me.saket.telephoto", APACHE_2, APACHE_2_URL),
        License("Insetter", "dev.chrisbanes.insetter", APACHE_2, APACHE_2_URL),
        License("ViewBindingPropertyDelegate", "com.github.kirich1409", APACHE_2, APACHE_2_URL),
        License("Nimbus JOSE + JWT", "com.nimbusds", APACHE_2, APACHE_2_URL),
        License("Gson", "com.google.code.gson", APACHE_2, APACHE_2_URL),
        License("Guava", "com.google.guava", APACHE_2, APACHE_2_URL),
        License("Tink", "com.google.crypto.tink", APACHE_2, APACHE_2_URL),
        License("Firebase Android SDK", "com.google.firebase", APACHE_2, APACHE_2_URL),
        License("JWTDecode.Android", "com.auth0.android", MIT, MIT_URL),
        License("Bouncy Castle", "org.bouncycastle", MIT, MIT_URL),
    ).sortedBy { it.name.lowercase() }
}

/** The libraries of [LicenseRepository] grouped by licence, licences in name order. */
class LicenseGroupRepository(private val licenseRepository: LicenseRepository) {
    /**
     * Recomputed on every read. groupBy keeps the list order inside each group, so libraries stay
     * name-sorted. toSortedMap orders the keys case-sensitively, which puts "Apache License 2.0"
     * before "MIT License".
     */
    val groups: Map<String, List<License>>
        get() = licenseRepository.licenses.groupBy { it.licenseName }.toSortedMap()
}
