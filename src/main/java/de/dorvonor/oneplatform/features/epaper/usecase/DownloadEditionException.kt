/*
 * Carries its message by overriding RuntimeException's message property.
 */
package de.dorvonor.oneplatform.features.epaper.usecase

class DownloadEditionException(override val message: String) : RuntimeException()
