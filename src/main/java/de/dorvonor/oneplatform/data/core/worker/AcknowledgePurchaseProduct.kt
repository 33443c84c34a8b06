package de.dorvonor.oneplatform.data.core.worker

import de.dorvonor.oneplatform.data.core.model.piano.AcknowledgePurchase
import de.dorvonor.oneplatform.data.core.model.piano.PlayStoreProduct

/** The Play product that the purchase to acknowledge bought (AcknowledgePurchaseWorker's name for it). */
internal val AcknowledgePurchase.product: PlayStoreProduct get() = playStoreProduct
