package epaper.serializers

import de.dorvonor.oneplatform.features.epaper.data.remote.models.PageDocUrlType

/**
 * The key type of a page document URL (high-res, low-res, page zip) as PageDocUrlSerializer names
 * it: the model's PageDocUrlType.
 */
typealias DocUrlType = PageDocUrlType
