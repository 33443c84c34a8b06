/*
 * Wraps one Android Bundle; putString writes into the exposed bundle field.
 */
package app.bundle

import android.os.Bundle

class BundleWrapper {
    val bundle: Bundle = Bundle()

    fun putString(key: String?, value: String) {
        bundle.putString(key, value)
    }
}
