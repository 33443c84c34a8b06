package ba

/**
 * Unidentified type (an app class under its shrunk name; no file declares it and no library has
 * it). SuspendStateMachine (case 3) only passes on values of this type, so a marker interface
 * lets that filter compile; the class that implements it is still to be identified.
 */
interface d_2
