/*
 * Moves the summary sheet's single argument between a typed value and either a Bundle or a
 * SavedStateHandle, always under the same key. The two writers store it, and the two companion
 * readers check first that the key exists and then that its value is non-null. Each reader throws
 * IllegalArgumentException with its own message for each of these two cases.
 */
package aisummary

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo

/**
 * Navigation arguments of the AI summary sheet: the summary the page sent, under the key
 * "aiSummary" that AiSummaryNavigator.showAiSummary writes.
 */
data class AiSummaryBottomSheetDialogArgs(
    @JvmField val info: AiSummaryInfo,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        // The cast lets the info be stored as a Parcelable; an info object that is not Parcelable
        // throws ClassCastException here.
        putParcelable("aiSummary", info as Parcelable)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("aiSummary", info)
    }

    companion object {
        /** Fails when the argument is missing or null, as the generated Args class does. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AiSummaryBottomSheetDialogArgs {
            // Unparcelling needs a class loader that can find the app's AiSummaryInfo class, so
            // the Bundle is pointed at the app's loader before the value is read.
            bundle.classLoader = AiSummaryBottomSheetDialogArgs::class.java.classLoader
            // A key that is present but holds null passes this check and fails on the elvis below.
            require(bundle.containsKey("aiSummary")) { "Required argument \"aiSummary\" is missing and does not have an android:defaultValue" }
            @Suppress("DEPRECATION")
            val info = bundle.getParcelable<Parcelable>("aiSummary") as AiSummaryInfo?
                ?: throw IllegalArgumentException("Argument \"aiSummary\" is marked as non-null but was passed a null value.")
            return AiSummaryBottomSheetDialogArgs(info)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AiSummaryBottomSheetDialogArgs {
            require(savedStateHandle.contains("aiSummary")) { "Required argument \"aiSummary\" is missing and does not have an android:defaultValue" }
            // The SavedStateHandle keeps the object itself, so no class loader or Parcelable step
            // is needed here.
            val info = savedStateHandle.get<AiSummaryInfo>("aiSummary")
                ?: throw IllegalArgumentException("Argument \"aiSummary\" is marked as non-null but was passed a null value.")
            return AiSummaryBottomSheetDialogArgs(info)
        }
    }
}
