/*
 * Saves zoom state into a Parcel by hand and rebuilds it in the same field order. The outer state
 * writes its three values, then an int flag and, when the flag is 1, the nested restorer info's
 * three longs. The outer CREATOR reads that nested part by calling the nested CREATOR directly.
 */
package me.saket.telephoto.zoomable.internal

import android.os.Parcel
import android.os.Parcelable

data class ZoomableSavedState(
  val userOffset: Long,
  val userZoom: Float,
  val centroid: Long,
  val stateAdjusterInfo: StateRestorerInfo?
) : Parcelable {

  /**
   * 0 means the parcel carries no file descriptors.
   */
  override fun describeContents() = 0

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    out.writeLong(userOffset)
    out.writeFloat(userZoom)
    out.writeLong(centroid)

    // The 0/1 marker tells createFromParcel whether nested values follow; any other value read
    // back is treated as absent.
    if (stateAdjusterInfo == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      stateAdjusterInfo.writeToParcel(out, flags)
    }
  }

  data class StateRestorerInfo(
    val viewportSize: Long,
    val contentOffsetAtViewportCenter: Long,
    val finalZoomFactor: Long
  ) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
      out: Parcel,
      flags: Int
    ) {
      // These must stay in the same order in which createFromParcel below reads them.
      out.writeLong(viewportSize)
      out.writeLong(contentOffsetAtViewportCenter)
      out.writeLong(finalZoomFactor)
    }

    internal companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<StateRestorerInfo> {

        override fun createFromParcel(parcel: Parcel): StateRestorerInfo {
          return StateRestorerInfo(
            viewportSize = parcel.readLong(),
            contentOffsetAtViewportCenter = parcel.readLong(),
            finalZoomFactor = parcel.readLong()
          )
        }

        override fun newArray(size: Int) = arrayOfNulls<StateRestorerInfo>(size)
      }
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ZoomableSavedState> = object : Parcelable.Creator<ZoomableSavedState> {

      override fun createFromParcel(parcel: Parcel): ZoomableSavedState {
        return ZoomableSavedState(
          userOffset = parcel.readLong(),
          userZoom = parcel.readFloat(),
          centroid = parcel.readLong(),
          stateAdjusterInfo = parcel.readInt().takeIf { it == 1 }
            ?.let { StateRestorerInfo.CREATOR.createFromParcel(parcel) }
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<ZoomableSavedState>(size)
    }
  }
}
