/*
 * The success state of SectionsState, holding the loaded sections. Equality and the hash code both
 * come only from the sections list, so two instances with equal lists are equal. toString prints
 * Success(sections=...).
 */
package app.sections

import kotlinx.collections.immutable.ImmutableList

class SectionsSuccess(val sections: ImmutableList<*>) : SectionsState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SectionsSuccess) {
            return false
        }
        val that = other
        if (this.sections != that.sections) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.sections.hashCode()
    }

    override fun toString(): String {
        return "Success(sections=" + this.sections + ")"
    }
}
