/*
 * Finds the offline error layout's title, message and reload button under a given root and keeps
 * them, or fails at once when any of them is absent.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.dorvonor.oneplatform.R;

/**
 * The view binding of layout error_offline (what the view-binding generator would write): the
 * title, the message and the reload button.
 */
public final class ErrorOfflineBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The root as passed to bind, where it is cast, so the layout's root must be a LinearLayout or
     * bind throws ClassCastException.
     */
    private final LinearLayout rootView;
    public final TextView errorTitle;
    public final TextView errorMessage;
    public final Button reloadLinkButton;

    private ErrorOfflineBinding(LinearLayout rootView, TextView errorTitle, TextView errorMessage,
            Button reloadLinkButton) {
        this.rootView = rootView;
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
        this.reloadLinkButton = reloadLinkButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks the views up in the order title, message, button, setting id before each lookup, so
     * when one is missing the nested ifs fall through with id still naming that view. Example:
     * title and message found, button absent, so id is R.id.reloadLinkButton and the exception
     * names it.
     */
    public static ErrorOfflineBinding bind(View rootView) {
        int id = R.id.errorTitle;
        TextView errorTitle = rootView.findViewById(id);
        if (errorTitle != null) {
            id = R.id.errorMessage;
            TextView errorMessage = rootView.findViewById(id);
            if (errorMessage != null) {
                id = R.id.reloadLinkButton;
                Button reloadLinkButton = rootView.findViewById(id);
                if (reloadLinkButton != null) {
                    return new ErrorOfflineBinding((LinearLayout) rootView, errorTitle, errorMessage,
                            reloadLinkButton);
                }
            }
        }
        // getResourceName turns the missing id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
