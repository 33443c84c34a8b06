/*
 * Fragment with no logic of its own that inflates its fixed layout through the Fragment
 * constructor that takes a layout.
 */
package de.dorvonor.oneplatform.features.auth.ui.external;

import de.dorvonor.oneplatform.R;
import androidx.fragment.app.Fragment;

public final class ExternalLoginStartFragment extends Fragment {
    
    public ExternalLoginStartFragment() {
        // layout resource id
        super(R.layout.fragment_external_login_start);
    }

}
