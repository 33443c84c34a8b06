package app.ui.controls;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import de.dorvonor.oneplatform.resources.OnePlatformToolbar;

/**
 * Holds the main screen's root layout, fragment container and toolbar; each reference is final
 * once constructed.
 */
public final class MainScreenViews implements p4.a_2 {
    public final LinearLayoutCompat rootLayout;
    public final FragmentContainerView fragmentContainer;
    public final OnePlatformToolbar toolbar;

    public MainScreenViews(LinearLayoutCompat rootLayout, FragmentContainerView fragmentContainer, OnePlatformToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
