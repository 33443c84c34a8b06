package app.calendar

import app.consent2.CmpManager
import com.sourcepoint.cmplibrary.creation.SpConfigDataBuilder
import com.sourcepoint.cmplibrary.exception.CampaignType

/**
 * The `config { }` block ConsentSetup builds a consent library's configuration with (kind 1, the
 * only kind its callers use): the Sourcepoint property and campaign environment the app's
 * CmpConfig names, with the GDPR campaign (the one the app opens the privacy manager for).
 * [primary] is the flag the library is built with; the configuration is the same for both.
 */
class ConfigLambda(
    private val kind: Int,
    private val cmpManager: CmpManager,
    private val primary: Boolean,
) : (SpConfigDataBuilder) -> Any? {

    override fun invoke(builder: SpConfigDataBuilder): Any? {
        val config = cmpManager.config
        builder.propertyId = config.propertyId
        builder.campaignsEnv = config.campaignsEnv
        builder.addCampaign(CampaignType.GDPR)
        return Unit
    }
}
