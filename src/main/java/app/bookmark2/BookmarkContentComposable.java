/*
 * Renders the bookmark screen as a Compose function that takes a Composer and an int of changed
 * flags. With switchId 0 it reads the fragment view model's uiState through collectAsState and
 * picks a body by the state's runtime type. A LoggedInState gets logged-in content with two
 * remembered click listeners, a LoggedOutState gets logged-out content, and a LoadingState gets an
 * empty group. Any other state throws. Any other switchId wraps a new switchId-0 instance in a
 * remembered composable lambda and passes it to PreviewTheme.showPreview, so the preview runs the
 * same case 0 path.
 */
package app.bookmark2;

import A0.DiHelper;

import app.compose.layout.PreviewTheme;


import de.dorvonor.oneplatform.features.bookmark.ui.BookmarkFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookmarkContentComposable implements Function2 {
    // Selects which of the two composable bodies this instance runs.
    public final int switchId;
    /**
     * Both bodies use this fragment: case 0 reads its view model, and the default case hands it to
     * the nested switchId-0 instance.
     */
    public final BookmarkFragment fragment;

    public BookmarkContentComposable(BookmarkFragment fragment, int switchId) {
        this.switchId = switchId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchId) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Masking with 3 keeps the low two bits. Only the value 2 together with
                // composer.getSkipping() takes the short path, which draws nothing.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    BookmarkFragment bookmarkFragment = this.fragment;
                    // collectAsState subscribes to uiState during composition, so each new state
                    // value recomposes this body and runs the type checks below again.
                    BookmarkViewState value = (BookmarkViewState) androidx.compose.runtime.SnapshotStateKt.collectAsState(bookmarkFragment.getViewModel().uiState, null, composer, 0, 1).getValue();
                    // Each branch opens its own replace group with a distinct key, so moving from
                    // one state to another replaces the previous subtree instead of reusing its
                    // slots.
                    if (value instanceof LoggedInState) {
                        composer.startReplaceGroup(-1041898483);
                        LoggedInState loggedInState = (LoggedInState) value;
                        composer.startReplaceGroup(1628965004);
                        // A new listener is built only when the fragment instance differs from the
                        // one last seen, or when nothing is remembered yet; otherwise the cached
                        // Function1 is reused across recompositions.
                        boolean changedInstance = composer.changedInstance(bookmarkFragment);
                        Object rememberedValue = composer.rememberedValue();
                        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                        if (changedInstance || rememberedValue == empty) {
                            rememberedValue = new BookmarkClickListener(0, bookmarkFragment);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Function1 primaryAction = (Function1) rememberedValue;
                        // Each composer.R call is closed by composer.endReplaceGroup() before the next one
                        // opens, so keep them paired.
                        composer.endReplaceGroup();
                        composer.startReplaceGroup(1628961194);
                        boolean changedInstance2 = composer.changedInstance(bookmarkFragment);
                        Object rememberedValue2 = composer.rememberedValue();
                        if (changedInstance2 || rememberedValue2 == empty) {
                            // Same remember pattern as the first listener, with its own group key
                            // and kind 1, so the two cached values never overwrite each other.
                            rememberedValue2 = new BookmarkClickListener(1, bookmarkFragment);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        Function1 secondaryAction = (Function1) rememberedValue2;
                        composer.endReplaceGroup();
                        l6.a_2.loggedInContent(loggedInState, primaryAction, secondaryAction, composer, 0);
                        composer.endReplaceGroup();
                    } else if (value instanceof LoggedOutState) {
                        composer.startReplaceGroup(1628970550);
                        l6.a_2.loggedOutContent(0, composer);
                        composer.endReplaceGroup();
                    } else {
                        // A state of none of the three handled types reaches this point and throws
                        // the error built by DiHelper.
                        if (!(value instanceof LoadingState)) {
                            throw DiHelper.createComposeError(1628955232, composer, false);
                        }
                        // Loading draws nothing but still opens and closes a keyed group, so the
                        // group structure stays consistent when the state changes.
                        composer.startReplaceGroup(1628973663);
                        composer.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // rememberComposableLambda keeps the wrapped lambda across recompositions
                    // under its key, and the nested instance shares this.fragment, so the preview
                    // shows that fragment's state.
                    PreviewTheme.showPreview(androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1949444224, true, new BookmarkContentComposable(this.fragment, 0), composer, 54), composer, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
