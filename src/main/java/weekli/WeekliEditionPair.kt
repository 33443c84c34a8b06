package weekli

import de.dorvonor.oneplatform.features.weekli.WeekliEditionConfig

/** The two Weekli edition configurations that the brochure viewer is set up with. */
data class WeekliEditionPair(
    val first: WeekliEditionConfig,
    val second: WeekliEditionConfig,
)
