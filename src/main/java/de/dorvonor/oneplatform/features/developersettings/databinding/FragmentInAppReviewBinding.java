package de.dorvonor.oneplatform.features.developersettings.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import de.dorvonor.oneplatform.features.developersettings.R;

/**
 * The view binding of layout fragment_in_app_review (what the view-binding generator would
 * write): the LinearLayout root and the button that asks for the in-app review.
 */
public final class FragmentInAppReviewBinding implements androidx.viewbinding.ViewBinding {

    private final LinearLayout rootView;
    public final Button button;

    private FragmentInAppReviewBinding(LinearLayout rootView, Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentInAppReviewBinding bind(View rootView) {
        Button button = rootView.findViewById(R.id.button_forward_step_four);
        if (button == null) {
            String missingId = rootView.getResources().getResourceName(R.id.button_forward_step_four);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentInAppReviewBinding((LinearLayout) rootView, button);
    }
}
