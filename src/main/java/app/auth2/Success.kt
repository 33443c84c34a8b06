/*
 * Wraps any non-null value as a ShowTooltipEffect result.
 */
package app.auth2

data class Success(val value: Any) : ShowTooltipEffect()
