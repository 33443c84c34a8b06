package consent.pur

/**
 * What a button of the consent-or-pay (PUR) message asks the app to do (ExecuteCmpAction): start
 * the PUR subscription purchase, log in, or open one of the legal pages.
 */
enum class CmpAction {
    ABO,
    LOGIN,
    GDPR,
    PRIVACY_NOTICE,
    LEGAL_NOTICE,
}
