/*
 * Abstract view model whose subclasses must observe state for a lifecycle owner and consent
 * manager and must create the web view controller. Every instance starts in LoadingState with
 * progress 0.
 */
package app.lambdas;

import androidx.lifecycle.LifecycleOwner;

import app.consent2.CmpManager;
import app.core4.BaseStateViewModel;
import app.web.console.AppWebView;

public abstract class ViewStateHolder extends BaseStateViewModel {
	abstract public void observeState(LifecycleOwner owner, CmpManager cmpManager);

	abstract public AppWebView createController();

	public ViewStateHolder() {
		super(new LoadingState(0));
	}
}
