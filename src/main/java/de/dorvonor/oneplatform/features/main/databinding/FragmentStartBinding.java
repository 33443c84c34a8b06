package de.dorvonor.oneplatform.features.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import de.dorvonor.oneplatform.features.main.R;

/**
 * The view binding of layout fragment_start (what the view-binding generator would write): the
 * root view, the open button and the home region's label.
 */
public final class FragmentStartBinding implements androidx.viewbinding.ViewBinding {

    private final View rootView;
    public final Button openButton;
    public final TextView textRegion;

    private FragmentStartBinding(View rootView, Button openButton, TextView textRegion) {
        this.rootView = rootView;
        this.openButton = openButton;
        this.textRegion = textRegion;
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
        TextView textRegion = rootView.findViewById(R.id.textRegion);
        if (textRegion == null) {
            String missingId = rootView.getResources().getResourceName(R.id.textRegion);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentStartBinding(rootView, openButton, textRegion);
    }
}
