/*
 * Converts a RegionDTO tree into Region objects and drops any node that lacks an id or url.
 */
package app.homeregion.serializer

import timber.log.Timber
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.serialization.KSerializer
import java.util.ArrayList

class RegionMapper {

	fun serializer(): KSerializer<Region> = Region.serializer()

	companion object {
		// Recurses depth-first, so children are mapped before the node's own check. A node without
		// an id or url drops itself and its whole subtree. A valid child is kept only under a
		// valid parent.
		fun toRegion(dto: RegionDTO): Region? {
			val children = dto.children
			val list = ArrayList<Region>()
			// children without id or url are left out
			for (child in children) {
				val region = toRegion(child)
				if (region != null) {
					list.add(region)
				}
			}
			val id = dto.id
			if (id != null) {
				val url = dto.url
				if (url != null) {
					return Region(dto.name, id, url, list)
				}
			}
			Timber.d("RegionDTO $dto has no id or url")
			return null
		}
	}
}
