/*
 * A FrameLayout that inflates the error_offline layout and fills its title and message from an
 * ErrorType, either OFFLINE or SERVER_ERROR. Callers set the text and the title separately. The
 * reload button is public, so callers can handle reloads and change its visibility.
 */
package de.dorvonor.oneplatform.features.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import databinding.ErrorOfflineBinding
import de.dorvonor.oneplatform.R
import errors.ErrorType

class ErrorOfflineView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding: ErrorOfflineBinding

    val reloadViewButton: Button

    init {
        // Inflated without attaching so the binding can bind to this root view, which addView then
        // places inside the frame.
        val view = LayoutInflater.from(context).inflate(R.layout.error_offline, this, false)
        addView(view)
        binding = ErrorOfflineBinding.bind(view)
        reloadViewButton = binding.reloadLinkButton
    }

    fun setText(type: ErrorType) {
        val messageRes = when (type) {
            ErrorType.OFFLINE -> R.string.error_no_network_description_text
            ErrorType.SERVER_ERROR -> R.string.error_generic_error_description_text
        }
        binding.errorMessage.text = context.getString(messageRes)
    }

    fun setReloadButtonVisibility(visibility: Int) {
        reloadViewButton.visibility = visibility
    }

    fun setTitle(type: ErrorType) {
        // The title comes from the talkback strings, not from the description strings that setText
        // uses.
        val titleRes = when (type) {
            ErrorType.OFFLINE -> R.string.error_no_network_talkback_text
            ErrorType.SERVER_ERROR -> R.string.error_generic_error_talkback_text
        }
        binding.errorTitle.text = context.getString(titleRes)
    }
}
