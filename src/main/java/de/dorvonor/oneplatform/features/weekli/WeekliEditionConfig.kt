package de.dorvonor.oneplatform.features.weekli

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

/**
 * Parcelable pair of two strings; equality and hashing are by value over both fields.
 */
class WeekliEditionConfig(
    val slot: String,
    val config: String
) : Parcelable {
    /**
     * Nothing but two strings is written, so no file descriptors need flagging.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order is the wire format: the creator has to read slot first, then config.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.slot)
        dest.writeString(this.config)
    }

    companion object {
        @JvmField
        val CREATOR = WeekliEditionConfigCreator(0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WeekliEditionConfig) return false

        if (slot != other.slot) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = slot.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeekliEditionConfig(slot=$slot, config=$config)"
    }
}

/**
 * Reads a [WeekliEditionConfig] back in the order writeToParcel wrote it: slot, then config (a
 * missing string reads as empty). [kind] is kept for the shared creator numbering; 0 is the only one.
 */
class WeekliEditionConfigCreator(val kind: Int) : Creator<WeekliEditionConfig> {
    override fun createFromParcel(source: Parcel): WeekliEditionConfig =
        WeekliEditionConfig(source.readString().orEmpty(), source.readString().orEmpty())

    override fun newArray(size: Int): Array<WeekliEditionConfig?> = arrayOfNulls(size)
}
