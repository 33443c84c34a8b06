/*
 * Re-runs one of eleven screen functions for Compose, with the target object, flags and kind fixed
 * at construction. kind picks the screen, and target is cast to that screen's parameter type.
 * invoke takes the composer and an Integer, sets the lowest bit of the stored flags, passes the
 * result through b0.d_2.W and hands it on with the composer. Each branch returns Unit and does
 * nothing after the screen call.
 */
package ui.settings2;

import kotlinx.coroutines.flow.SharedFlow;

import app.calendar.EpaperPagesViewModel;

import app.content.ContentViewModel;

import app.epaper.EpaperViewModel2;
import app.epaper.HomeViewModel;

import app.model.ChildList;

import app.newsticker.WidgetUtilsKt;

import app.onboarding.util.OnboardingUtils;

import app.podcast.PodcastMapper;

import app.ui.helpers.UiHelpers;

import de.dorvonor.oneplatform.features.billing.ui.DigitalPayNoSubscriptionDialog;
import de.dorvonor.oneplatform.features.onboarding.data.model.Editor;
import de.dorvonor.oneplatform.features.onboarding.data.model.Intro;

public final class ScreenComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Must match the cast in the branch for kind, such as an Intro for kind 1 or a SharedFlow for
     * kind 9. A mismatch throws ClassCastException, but only when invoked.
     */
    public final Object target;
    /**
     * invoke ORs in 1 before use, so stored flags of 4 become 5 and 5 stays 5; the field itself
     * never changes.
     */
    public final int flags;
    /**
     * Values 0 to 9 each pick a screen; every other value, negative ones included, falls through
     * to ContentScreen.
     */
    public final int kind;

    public ScreenComposable(Object flow, int flags, int kind) {
        this.kind = kind;
        this.target = flow;
        this.flags = flags;
    }

    // Re-invokes the screen selected by kind with the updated change flags.
    @Override
    public final Object invoke(Object obj, Object integer) {
        switch (this.kind) {
            case 0: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).getClass();
                int diIntent = b0.d_2.W(flags | 1);
                // The SettingsViewModel is passed on here, whereas PreviewContent draws the same
                // screen with a null view model.
                OnboardingUtils.ViewModelScreen((SettingsViewModel) target, composer, diIntent);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).intValue();
                int changed = b0.d_2.W(flags | 1);
                OnboardingUtils.IntroScreen((Intro) target, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).intValue();
                int changed = b0.d_2.W(flags | 1);
                OnboardingUtils.EditorScreen((Editor) target, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).intValue();
                int changed = b0.d_2.W(flags | 1);
                OnboardingUtils.ChildListScreen((ChildList) target, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).intValue();
                int changed = b0.d_2.W(flags | 1);
                PodcastMapper.EpaperPagesScreen((EpaperPagesViewModel) target, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).intValue();
                int changed = b0.d_2.W(flags | 1);
                WidgetUtilsKt.NewsScreen((HomeViewModel) target, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).intValue();
                int changed = b0.d_2.W(flags | 1);
                UiHelpers.renderViewModelScreen((EpaperViewModel2) target, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).getClass();
                int changed = b0.d_2.W(flags | 1);
                UiHelpers.renderPageIndicator((I.e_2) target, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).intValue();
                int changed = b0.d_2.W(flags | 1);
                ((DigitalPayNoSubscriptionDialog) target).Content(changed, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).getClass();
                int changed = b0.d_2.W(flags | 1);
                // The target here is a flow, not a view model, and it is passed on unchanged.
                WidgetUtilsKt.SearchScreen((SharedFlow) target, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            // Covers kind 10 and any value outside 0 to 9.
            default: {
                b0.o_2 composer = (b0.o_2) obj;
                ((Integer) integer).intValue();
                int changed = b0.d_2.W(flags | 1);
                PodcastMapper.ContentScreen((ContentViewModel) target, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
