// Stand-in for Telefonica's nestedscrollwebview library (com.telefonica:nestedscrollwebview), which
// the registry does not serve. A WebView that takes part in nested scrolling; the "coordinator bottom
// matching" behaviour (shrinking the view's bottom to what a CoordinatorLayout shows) is only recorded.
package com.telefonica.nestedscrollwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView {
    private boolean coordinatorBottomMatchingBehaviourEnabled;

    public NestedScrollWebView(Context context) {
        this(context, null, 0);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    public void setCoordinatorBottomMatchingBehaviourEnabled(boolean enabled) {
        coordinatorBottomMatchingBehaviourEnabled = enabled;
        requestLayout();
    }

    public boolean isCoordinatorBottomMatchingBehaviourEnabled() {
        return coordinatorBottomMatchingBehaviourEnabled;
    }
}
