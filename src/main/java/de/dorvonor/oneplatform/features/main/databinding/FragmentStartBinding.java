package de.dorvonor.oneplatform.features.main.databinding;

import android.view.View;
import android.widget.Button;
import de.dorvonor.oneplatform.features.main.R;

/**
 * The view binding of layout fragment_start (what the view-binding generator would write): the
 * root view and the open button.
 */
public final class FragmentStartBinding implements androidx.viewbinding.ViewBinding {

    private final View rootView;
    public final Button openButton;

    private FragmentStartBinding(View rootView, Button openButton) {
        this.rootView = rootView;
        this.openButton = openButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentStartBinding bind(View rootView) {
        Button openButton = rootView.findViewById(R.id.openButton);
        if (openButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.openButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentStartBinding(rootView, openButton);
    }
}
