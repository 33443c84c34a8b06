package app.core3

/** The two pages of the digital subscription screen: the e-paper page and the DTA page. */
enum class DtaPage {
    EPaper,
    Dta,
}
