/*
 * Composable content for the navigation tab fragment, and kind selects the body. Kind 0 reads the
 * NavigationViewModel state through b0.d_2.v, casts the current value to ResultState, and hands it
 * to ResultStateView.Content together with an empty string and a NavigationTabContent of kind 2
 * passed through j0.b_2.b. Other kinds wrap a kind-0 instance for the same fragment and pass it to
 * PreviewTheme.showPreview.
 */
package app.navigation;

import app.compose.layout.PreviewTheme;

import app.epaper.NavigationTabContent;

import app.result.ResultState;

import app.state.ui.ResultStateView;

import b0.Composer;

import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment;

import kotlin.Lazy;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TabContent implements Function2 {
    public final int kind;
    public final NavigationTabFragment fragment;

    public TabContent(NavigationTabFragment navigationTabFragment, int i) {
        this.kind = i;
        this.fragment = navigationTabFragment;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                // This condition is the mirror of the other branch: composer.L() runs only when
                // the low two bits of the changed flag equal 2 and composer.x() is true.
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    NavigationTabFragment navigationTabFragment = this.fragment;
                    // The view model comes from the fragment's Lazy holder, so the first access
                    // creates it. Its state flow is read on every composition that reaches this
                    // branch.
                    ResultStateView.Content((ResultState) b0.d_2.v(((NavigationViewModel) ((Lazy) navigationTabFragment.viewModelLazy).getValue()).state, composer).getValue(), null, null, null, "", null, j0.b_2.b(2017861734, new NavigationTabContent(2, navigationTabFragment), composer), composer, 1597440, 46);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer2.x()) {
                    // The inner instance always gets kind 0, so the preview body cannot wrap
                    // itself again.
                    PreviewTheme.showPreview(j0.b_2.b(867205604, new TabContent(this.fragment, 0), composer2), composer2, 6);
                } else {
                    composer2.L();
                }
                return Unit.INSTANCE;
        }
    }
}
