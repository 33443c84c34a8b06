/*
 * Produces a navigation event for the view model's current edition, chosen by classId: 0 gives
 * OpenOverviewArticlesEvent, 1 gives OpenOverviewPagesEvent, and any other value gives
 * OpenSearchEvent. getEditionId is read on each invoke, not at construction.
 */
package epaper.pages;

import kotlin.jvm.functions.Function0;

public final class StateFactoryLambda implements Function0 {
    public final int classId;
    public final EpaperPagesViewModel viewModel;

    public StateFactoryLambda(EpaperPagesViewModel epaperPagesViewModel, int classId) {
        this.classId = classId;
        this.viewModel = epaperPagesViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return new OpenOverviewArticlesEvent(this.viewModel.getEditionId());
            case 1:
                return new OpenOverviewPagesEvent(this.viewModel.getEditionId());
            default:
                return new OpenSearchEvent(this.viewModel.getEditionId());
        }
    }
}
