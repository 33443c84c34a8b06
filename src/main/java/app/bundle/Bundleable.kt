package app.bundle

import android.os.Bundle

/**
 * A navigation action with its arguments: [getActionId] names the action (an R.id) and
 * [toBundle] puts the arguments under the names the destination reads.
 */
interface Bundleable {
    fun getActionId(): Int

    fun toBundle(): Bundle
}
