/*
 * Composable bodies for the navigation tab row and for a font-size stepper, chosen by kind. The
 * four Object fields change meaning with kind and are cast where they are used. For kind 0 it
 * walks the tab list, reads the selected index, looks up two colors, remembers a TabLaunchAction
 * keyed on scope, pager state and index, and calls a3.a for each tab. For other kinds the first
 * field is an ArticleListState whose font-size level and level count drive UiHelpers.Stepper, with
 * a remembered CallbackAdapter around the callback.
 */
package app.navigation;

import R.a3;

import app.consent.settings.ScreenContentLambda;

import app.fontsize.FontSizeModel;

import app.ui.compose.UiHelpers;

import app.ui4.ArticleListState;

import b0.Composer;

import b0.P0_2;

import compose.CallbackAdapter;

import de.dorvonor.oneplatform.features.navigation.model.MainNavigationTab;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;

import n0.Modifier;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class TabsContent implements Function2 {
    public final int kind;
    /**
     * Holds the ImmutableList of MainNavigationTab for kind 0, and an ArticleListState for every
     * other kind.
     */
    public final Object tabs;
    /**
     * Holds the coroutine ContextScope for kind 0, and the Function1 value callback for other
     * kinds.
     */
    public final Object onTabClick;
    /**
     * Holds the I.e_2 pager state for kind 0, and a Function0 passed to Stepper for other kinds.
     */
    public final Object pagerState;
    /**
     * Holds a P0_2 whose value is the selected index for kind 0, and a second Function0 for
     * Stepper for other kinds.
     */
    public final Object selectedIndex;

    public TabsContent(Object first, Object second, Object third, Object fourth, int i) {
        this.kind = i;
        this.tabs = first;
        this.onTabClick = second;
        this.pagerState = third;
        this.selectedIndex = fourth;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    Iterator it = ((kotlinx.collections.immutable.ImmutableList) this.tabs).iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        Object next = it.next();
                        int nextIndex = i + 1;
                        // i becomes negative only if the counter wraps past Integer.MAX_VALUE;
                        // throwIndexOverflow then throws, so the throw null after it is never
                        // reached.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        MainNavigationTab mainNavigationTab = (MainNavigationTab) next;
                        // The selected index is read for every tab. With 3 tabs and a value of 1,
                        // for example, only the second tab is passed true for selection.
                        int selected = ((Number) ((P0_2) this.selectedIndex).getValue()).intValue();
                        long selectedColor = UiHelpers.colorResource(2131100533, composer);
                        long unselectedColor = UiHelpers.colorResource(2131100534, composer);
                        composer.R(-670277926);
                        kotlinx.coroutines.internal.ContextScope scope = (kotlinx.coroutines.internal.ContextScope) this.onTabClick;
                        boolean scopeChanged = composer.h(scope);
                        I.e_2 pagerStateValue = (I.e_2) this.pagerState;
                        // The non-short-circuit | runs all three change checks on every pass. The
                        // action is rebuilt when the scope, the pager state or the index changes,
                        // or when the remembered slot holds b0.k_2.a.
                        boolean changed = scopeChanged | composer.f(pagerStateValue) | composer.d(i);
                        Object remembered = composer.G();
                        if (changed || remembered == b0.k_2.a) {
                            // Kind 0 means that clicking this tab launches LoadCoroutine for its
                            // own index.
                            remembered = new TabLaunchAction(scope, pagerStateValue, i, 0);
                            composer.b0(remembered);
                        }
                        composer.p(false);
                        // Only the tab whose index equals the selected value gets true. Its label
                        // content is a ScreenContentLambda of kind 1 wrapping this tab.
                        a3.a(24576, selectedColor, unselectedColor, null, composer, null, (Function0) remembered, j0.b_2.b(999235973, new ScreenContentLambda(1, mainNavigationTab), composer), null, selected == i, false);
                        i = nextIndex;
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) != 2 || !composer2.x()) {
                    Modifier modifier = androidx.compose.foundation.layout.c_2.b(n0.l.a, 1.0f);
                    FontSizeModel fontSizeModel = ((ArticleListState) this.tabs).fontSizeModel;
                    // Stepper receives the current level and the total number of levels directly
                    // from the font-size model.
                    int level = fontSizeModel.level;
                    int levelCount = fontSizeModel.levelCount;
                    composer2.R(-363955142);
                    Function1 function1 = (Function1) this.onTabClick;
                    boolean callbackChanged = composer2.f(function1);
                    Object remembered2 = composer2.G();
                    // The CallbackAdapter of kind 6 is rebuilt only when the callback instance
                    // changes or the slot holds b0.k_2.a, so other recompositions reuse the same
                    // adapter.
                    if (callbackChanged || remembered2 == b0.k_2.a) {
                        remembered2 = new CallbackAdapter(6, function1);
                        composer2.b0(remembered2);
                    }
                    composer2.p(false);
                    // The two Function0 fields are passed to Stepper unchanged, so what they do is
                    // set by whoever built this instance.
                    UiHelpers.Stepper(level, levelCount, (Function1) remembered2, (Function0) this.pagerState, (Function0) this.selectedIndex, modifier, false, composer2, 196608, 64);
                } else {
                    composer2.L();
                }
                return Unit.INSTANCE;
        }
    }
}
