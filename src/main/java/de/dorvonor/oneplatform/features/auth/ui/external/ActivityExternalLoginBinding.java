/*
 * Finds the toolbar of the external login layout and keeps it with its root, either from a fresh
 * inflation or from an existing view.
 */
package de.dorvonor.oneplatform.features.auth.ui.external;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import de.dorvonor.oneplatform.features.auth.R;

/**
 * The view binding of layout activity_external_login (what the view-binding generator would
 * write): the root view and the toolbar that ExternalLoginActivity makes its action bar.
 */
public final class ActivityExternalLoginBinding implements androidx.viewbinding.ViewBinding {

    private final View rootView;
    public final Toolbar toolbar;

    private ActivityExternalLoginBinding(View rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityExternalLoginBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the returned root is not part of any
        // hierarchy until the caller adds it.
        return bind(inflater.inflate(R.layout.activity_external_login, null, false));
    }

    /**
     * The root is kept as a plain View without a cast, so any root type is accepted. Only the
     * toolbar is required, and its absence throws NullPointerException with the toolbar id's
     * resource name.
     */
    public static ActivityExternalLoginBinding bind(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.toolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityExternalLoginBinding(rootView, toolbar);
    }
}
