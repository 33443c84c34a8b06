/*
 * Records consent by writing true under the consent key in the region state's store.
 */
package app.main.flow

import app.di4.SettingsKey

class SetConsentJob(private val owner: RegionState)
{
    suspend operator fun invoke() {
        owner.store.put(SettingsKey.consent, true)
    }
}
