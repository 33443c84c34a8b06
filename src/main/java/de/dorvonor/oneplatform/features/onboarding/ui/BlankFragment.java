/*
 * Fragment with no layout and no behavior, so adding it shows nothing.
 */
package de.dorvonor.oneplatform.features.onboarding.ui;

import androidx.fragment.app.Fragment;

public final class BlankFragment extends Fragment {}
