package app.bookmark2;

import A0.DiHelper;

import app.compose.layout.PreviewTheme;

import b0.P_2;

import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda with two bodies. switchId 0 draws the bookmark screen from the view model
 * state. Any other value wraps a body-0 instance in the preview theme.
 */
public final class BookmarkContentComposable implements Function2 {
    // Selects which of the two composable bodies this instance runs.
    public final int switchId;
    public final BookmarkFragment fragment;

    public BookmarkContentComposable(BookmarkFragment fragment, int switchId) {
        this.switchId = switchId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchId) {
            case 0: {
                b0.o_2 composer = (b0.o_2) obj;
                // Masking with 3 keeps the low two bits. Only the value 2 together with
                // composer.x() takes the short path, which draws nothing.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    BookmarkFragment bookmarkFragment = this.fragment;
                    // The branch below is chosen from the current subclass of uiState, read again
                    // on every run.
                    BookmarkViewState value = (BookmarkViewState) Eg.l.z(bookmarkFragment.getViewModel().uiState, composer).getValue();
                    if (value instanceof LoggedInState) {
                        composer.R(-1041898483);
                        LoggedInState loggedInState = (LoggedInState) value;
                        composer.R(1628965004);
                        boolean changedInstance = composer.h(bookmarkFragment);
                        Object rememberedValue = composer.G();
                        P_2 empty = b0.k_2.a;
                        // A listener is built only when the fragment changed or the stored value
                        // equals empty. Otherwise the stored one is reused across runs.
                        if (changedInstance || rememberedValue == empty) {
                            // The listeners differ only by switchId: 0 is the primary action and 1
                            // the secondary.
                            rememberedValue = new BookmarkClickListener(bookmarkFragment, 0);
                            composer.b0(rememberedValue);
                        }
                        Function1 primaryAction = (Function1) rememberedValue;
                        // Each composer.R call is closed by composer.p(false) before the next one
                        // opens, so keep them paired.
                        composer.p(false);
                        composer.R(1628961194);
                        boolean changedInstance2 = composer.h(bookmarkFragment);
                        Object rememberedValue2 = composer.G();
                        if (changedInstance2 || rememberedValue2 == empty) {
                            rememberedValue2 = new BookmarkClickListener(bookmarkFragment, 1);
                            composer.b0(rememberedValue2);
                        }
                        Function1 secondaryAction = (Function1) rememberedValue2;
                        composer.p(false);
                        l6.a_2.loggedInContent(loggedInState, primaryAction, secondaryAction, composer, 0);
                        composer.p(false);
                    } else if (value instanceof LoggedOutState) {
                        composer.R(1628970550);
                        l6.a_2.loggedOutContent(0, composer);
                        composer.p(false);
                    } else {
                        // Any state other than the three known ones throws. LoadingState draws
                        // nothing but still opens and closes its pair.
                        if (!(value instanceof LoadingState)) {
                            throw DiHelper.createComposeError(1628955232, composer, false);
                        }
                        composer.R(1628973663);
                        composer.p(false);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                b0.o_2 composer = (b0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // The nested instance keeps the same fragment, so the preview shows the real
                    // content.
                    PreviewTheme.showPreview(j0.b_2.b(1949444224, new BookmarkContentComposable(this.fragment, 0), composer), composer, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
