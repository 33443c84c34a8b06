/*
 * Installs composable content as an activity's content view. setComposeContent looks at the first
 * child of the android.R.id.content container. If that child is already a ComposeView, only its
 * content is swapped. Otherwise a new ComposeView is created, any missing tree owners are
 * registered on the decor view, and the new view becomes the content view.
 */
package activity.compose;

import androidx.activity.ComponentActivity;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.platform.ComposeView;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

public abstract class ComposeActivityHelper {
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the newly added host view gets wrap-content
     * width and height.
     */
    public static final ViewGroup.LayoutParams wrapperParams = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(ComponentActivity componentActivity, Function2 composableContent) {
        // getChildAt(0) returns null when the content container is empty, and that null leads to
        // the new-view path below.
        View childAt = ((ViewGroup) componentActivity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeHostView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        // Reusing the existing host keeps the view in place and replaces only what it composes.
        if (composeHostView != null) {
            composeHostView.setParentCompositionContext(null);
            composeHostView.setContent(composableContent);
            return;
        }
        ComposeView newHostView = new ComposeView(componentActivity);
        newHostView.setParentCompositionContext(null);
        newHostView.setContent(composableContent);
        View decorView = componentActivity.getWindow().getDecorView();
        // Attach the activity as tree owner where the decor view has none yet
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            ViewTreeLifecycleOwner.set(decorView, componentActivity);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            ViewTreeViewModelStoreOwner.set(decorView, componentActivity);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            ViewTreeSavedStateRegistryOwner.set(decorView, componentActivity);
        }
        // The owners are set before setContentView, so they are already present in the tree when
        // the host view attaches.
        componentActivity.setContentView(newHostView, wrapperParams);
    }
}
