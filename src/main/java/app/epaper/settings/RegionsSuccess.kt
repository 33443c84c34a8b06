package app.epaper.settings

import app.archive.ChildList

/**
 * Model for a successful region load, carrying the child items.
 */
data class RegionsSuccess(val items: ChildList): BaseModel() {
    // Printed under the state's short name
    override fun toString(): String = "Success(items=$items)"
}
