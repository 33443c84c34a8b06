package motionstate

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * The saved state of the podcast player's SavingMotionLayout: the view's own state ([superState]),
 * the start and end constraint sets of its transition and how far along it the layout was
 * ([progress]), so a recreated player shows the same form.
 */
class MotionSaveState : View.BaseSavedState {
    val startState: Int
    val endState: Int
    val progress: Float

    constructor(superState: Parcelable?, startState: Int, endState: Int, progress: Float) : super(superState) {
        this.startState = startState
        this.endState = endState
        this.progress = progress
    }

    private constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        startState = source.readInt()
        endState = source.readInt()
        progress = source.readFloat()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(startState)
        out.writeInt(endState)
        out.writeFloat(progress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<MotionSaveState> = object : Parcelable.ClassLoaderCreator<MotionSaveState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader?): MotionSaveState = MotionSaveState(source, loader)

            override fun createFromParcel(source: Parcel): MotionSaveState = MotionSaveState(source, null)

            override fun newArray(size: Int): Array<MotionSaveState?> = arrayOfNulls(size)
        }
    }
}
