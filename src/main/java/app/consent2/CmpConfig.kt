/*
 * Settings for the consent manager; canPurchasePur defaults to true when omitted.
 */
package app.consent2

import app.buildinfo.HomeUrls
import com.sourcepoint.cmplibrary.data.network.util.CampaignsEnv

data class CmpConfig(
	val homeUrl: HomeUrls,
	val propertyId: Int,
	val canPurchasePur: Boolean = true,
	val campaignsEnv: CampaignsEnv
)
