@file:JvmName("PushTopicsStore")

package app.push

import de.dorvonor.oneplatform.features.push.model.PushTopics
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * StoreBuilder.from(fetcher, sourceOfTruth) for PushSettingsManager's topic store. Called from
 * Kotlin because javac, resolving from's overloads, needs Store5's cache5 classes, which the build
 * has at run time only.
 */
fun from(
    fetcher: Fetcher<Unit, PushTopics>,
    sourceOfTruth: SourceOfTruth<Unit, PushTopics, PushTopics>,
): StoreBuilder<Unit, PushTopics> = StoreBuilder.from(fetcher, sourceOfTruth)
