package app.digital.onboarding

/**
 * A one-off instruction from [DtaViewModel] to the digital daily edition screen: open a fragment
 * of the web reader ([ShowDtaFragment]), open a site ([ShowDtaSite]), or tell the reader that a
 * newer archive is available ([NewArchiveAvailable]).
 */
abstract class DtaEffect {
    /** A newer edition archive has appeared; the reader reloads its list of issues. */
    data object NewArchiveAvailable : DtaEffect()
}
