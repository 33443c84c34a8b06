package app.coroutine

/**
 * A map value that carries a present [value]; SuspendStateMachine (case 0) keeps only the map
 * entries holding a ValueEntry and unwraps them.
 */
class ValueEntry(val value: Any?)
