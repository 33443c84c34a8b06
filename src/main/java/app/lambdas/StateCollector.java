/*
 * Flow collector bound to a BaseWebFragment, where index selects what the flow carries. Index 0
 * logs each effect at info level and passes it to handleEffect, and index 1 does the same for each
 * state with handleState. Any other index treats each value as a Boolean that decides whether
 * startPage is enabled. emit returns Unit in every branch.
 */
package app.lambdas;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.FlowCollector;
import timber.log.Timber;

public final class StateCollector implements FlowCollector {
	public final int index;
	public final BaseWebFragment owner;

	public StateCollector(BaseWebFragment owner, int index) {
		this.index = index;
		this.owner = owner;
	}

	@Override
	public Object emit(Object value, Continuation continuation) {
		Unit unit = Unit.INSTANCE;
		BaseWebFragment fragment = owner;
		switch (index) {
			case 0:
				WebViewEffect effect = (WebViewEffect) value;
				Timber.Forest.i("Collect effect " + effect);
				fragment.handleEffect(effect);
				return unit;
			case 1:
				ViewState state = (ViewState) value;
				Timber.Forest.i("Collect state " + state);
				fragment.handleState(state);
				break;
			default:
				boolean enabled = ((Boolean) value).booleanValue();
				// startPage is enabled only when the value is true and isRefreshAllowed() also
				// returns true; for example, true with refresh disallowed gives false.
				boolean refreshEnabled = (!enabled || !fragment.isRefreshAllowed() ? false : true);
				fragment.getBinding().startPage.setEnabled(refreshEnabled);
		}
		return unit;
	}
}
