/*
 * Holds back-button data as a kotlinx.serialization model whose secondary constructor takes a
 * bitmask of the elements that were read.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package de.dorvonor.oneplatform.features.webview.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.MissingFieldException

/**
 * With seen = 2 and a null target, the result is BackButtonInfo("", hasBackButton), because an
 * absent or null target becomes an empty string; with seen = 1, MissingFieldException is thrown
 * for hasBackButton.
 */
@Serializable
data class BackButtonInfo(
    val backButtonTarget: String = "",
    val hasBackButton: Boolean
) {
    /** Built by the hand-written serializer: bit 0 of [seen] = backButtonTarget read, bit 1 = hasBackButton read. */
    constructor(seen: Int, backButtonTarget: String?, hasBackButton: Boolean) : this(
        if (seen and 1 != 0 && backButtonTarget != null) backButtonTarget else "",
        if (seen and 2 != 0) hasBackButton else throw MissingFieldException("hasBackButton", "de.dorvonor.oneplatform.features.webview.model.BackButtonInfo"),
    )
}
