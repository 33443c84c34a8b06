package activity.compose;

import activity.ComponentActivity;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Y_2;
import lambdas.ComposableContent;
import platform.ComposeHostView;
import app.onboarding.util.OnboardingUtils;

/**
 * Sets Compose content on an activity and reuses an existing host view where there is one.
 */
public abstract class ComposeActivityHelper {
    public static final ViewGroup.LayoutParams wrapperParams = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(ComponentActivity componentActivity, ComposableContent composableContent) {
        // Only the first child of the content frame is checked for a host view.
        View childAt = ((ViewGroup) componentActivity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeHostView composeHostView = childAt instanceof ComposeHostView ? (ComposeHostView) childAt : null;
        // Reusing the host view only swaps its content; the view and the tree owners are left as
        // they are.
        if (composeHostView != null) {
            composeHostView.setParentCompositionContext(null);
            composeHostView.setContent(composableContent);
            return;
        }
        ComposeHostView newHostView = new ComposeHostView(componentActivity);
        newHostView.setParentCompositionContext(null);
        newHostView.setContent(composableContent);
        View decorView = componentActivity.getWindow().getDecorView();
        // Attach the activity as tree owner where the decor view has none yet
        if (Y_2.f(decorView) == null) {
            Y_2.l(decorView, componentActivity);
        }
        if (Y_2.g(decorView) == null) {
            Y_2.m(decorView, componentActivity);
        }
        if (OnboardingUtils.findSavedStateOwner(decorView) == null) {
            OnboardingUtils.setTreeOwnerTag(decorView, componentActivity);
        }
        // Tree owners are set before setContentView so the host view finds them once it is
        // attached.
        componentActivity.setContentView(newHostView, wrapperParams);
    }
}
