package app.analytics2

import android.os.Bundle

import app.analytics2.FirebaseLogger as BaseLogger

import app.di4.ConsentProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.float
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

import timber.log.Timber

/**
 * Holds the coroutine scope and the consent provider used for analytics tracking,
 * and maps event parameters to Android's [Bundle] with [toBundle].
 *
 * @param scope The coroutine scope of the tracker.
 * @param settings The consent provider that supplies the user property values.
 */
class JsonBundleMapper(
    val scope: CoroutineScope,
    val settings: ConsentProvider
) : BaseLogger(2, false) {
    companion object {
        /**
         * Maps the given map to a new Bundle object.
         * Strings, ints, floats and booleans are put into the bundle; any other value is reported and skipped.
         *
         * @return A new Bundle object.
         */
        @JvmStatic
        fun Map<String, JsonPrimitive>.toBundle(): Bundle {
            val bundle = Bundle(this.size)
            for ((key, value) in this) {
                when {
                    // Strings are tested first so quoted content such as "42" or "true" stays a
                    // string instead of becoming an int or boolean.
                    value.isString -> {
                        bundle.putString(key, value.contentOrNull)
                    }

                    // Ints are tested before floats, so 3 is put as an int. 3.5, or a number past
                    // the Int range, falls through to float.
                    value.intOrNull != null -> {
                        bundle.putInt(key, value.int)
                    }

                    value.floatOrNull != null -> {
                        bundle.putFloat(key, value.float)
                    }

                    // Only unquoted true or false reach this branch; JSON null ends up in the
                    // report below.
                    value.booleanOrNull != null -> {
                        bundle.putBoolean(key, value.boolean)
                    }

                    else -> {
                        // No entry is put for this key, and the loop goes on with the next one.
                        Timber.e(
                            IllegalArgumentException(
                                "Unsupported type for key $key and value $value"
                            )
                        )
                    }
                }
            }
            return bundle
        }
    }

}
