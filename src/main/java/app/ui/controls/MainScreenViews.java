/*
 * View binding for the main screen: a LinearLayoutCompat root holding a fragment container and the
 * toolbar, all given to the constructor and exposed as final fields, with getRoot returning the
 * outer layout.
 */
package app.ui.controls;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import de.dorvonor.oneplatform.resources.OnePlatformToolbar;

public final class MainScreenViews implements androidx.viewbinding.ViewBinding {
    public final LinearLayoutCompat rootLayout;
    public final FragmentContainerView fragmentContainer;
    public final OnePlatformToolbar toolbar;

    public MainScreenViews(LinearLayoutCompat rootLayout, FragmentContainerView fragmentContainer, OnePlatformToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    /** The bound layout's outermost view. */
    @Override
    public android.view.View getRoot() {
        return this.rootLayout;
    }
}
