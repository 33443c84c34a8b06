package tracking

/**
 * The tracking services whose use depends on a CMP purpose grant (FeatureSwitchHandler.applyConsents
 * maps each Sourcepoint purpose id to one of these). [key] names the stored switch.
 */
enum class ConsentType(val key: String) {
    GOOGLE_ANALYTICS("consent_google_analytics"),
    BATCH("consent_batch"),
    CRASHLYTICS("consent_crashlytics"),
    FIREBASE_PERFORMANCE("consent_firebase_performance"),
}
