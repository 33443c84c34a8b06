/*
 * Click action that launches a coroutine in the given scope to act on one pager index.
 * LoadCoroutine runs for kind 0, LoadEditionCoroutine for kind 1, and ScrollToItemCoroutine for
 * any other kind; each gets the pager state and the index. invoke returns Unit as soon as the
 * coroutine is launched and does not wait for it.
 */
package app.navigation;

import kotlinx.coroutines.BuildersKt;

import app.download.ui.ScrollToItemCoroutine;

import app.epaper.LoadEditionCoroutine;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class TabLaunchAction implements Function0 {
    public final int kind;
    public final kotlinx.coroutines.internal.ContextScope scope;
    public final I.e_2 pagerState;
    /**
     * The tab position is fixed when the action is built. TabsContent, for example, creates one
     * action per tab, so the third tab gets index 2.
     */
    public final int index;

    public TabLaunchAction(kotlinx.coroutines.internal.ContextScope scope, I.e_2 pagerState, int i, int i2) {
        this.kind = i2;
        this.scope = scope;
        this.pagerState = pagerState;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LoadCoroutine loadCoroutine = new LoadCoroutine(this.pagerState, this.index, null);
                // EmptyCoroutineContext adds nothing to the scope's own context.
                // CoroutineStart.DEFAULT schedules the coroutine immediately instead of waiting
                // for a start call.
                BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loadCoroutine);
                return Unit.INSTANCE;
            case 1:
                LoadEditionCoroutine loadEditionCoroutine = new LoadEditionCoroutine(this.pagerState, this.index, null);
                BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loadEditionCoroutine);
                return Unit.INSTANCE;
            default:
                ScrollToItemCoroutine scrollToItemCoroutine = new ScrollToItemCoroutine(this.pagerState, this.index, null);
                BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, scrollToItemCoroutine);
                return Unit.INSTANCE;
        }
    }
}
