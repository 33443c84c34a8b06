package consent.pur

/**
 * The controller of the consent-or-pay (PUR) layer: it keeps the CMP message in step with the
 * user's PUR subscription and login, and runs the layer's actions. CmpPurController2 is the app's
 * implementation; Koin hands it out under this type.
 */
interface CmpPurController
