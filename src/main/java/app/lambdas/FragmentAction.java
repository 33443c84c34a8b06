/*
 * A no-argument function tied to a BaseWebFragment, whose index picks one of six actions. It can
 * open the app's bookmark deep link, read a toolbar scroll flag from the fragment arguments, or
 * build Koin parameters from the activity and the current title. It can also send a reload, retry
 * or dismiss event to the fragment's web view holder. The acting branches return Unit, and the two
 * query branches return their own value.
 */
package app.lambdas;

import android.net.Uri;
import android.os.BaseBundle;

import androidx.fragment.app.FragmentActivity;
import app.core3.DeepLinks;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import org.koin.core.parameter.ParametersHolder;
import kotlin.collections.ArraysKt;

public final class FragmentAction implements Function0 {
	public final int index;
	public final BaseWebFragment fragment;

	public FragmentAction(BaseWebFragment fragment, int index) {
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public Object invoke() {
		Unit unit = Unit.INSTANCE;
		BaseWebFragment owner = fragment;
		switch (index) {
			case 0:
				KProperty[] bookmarkDelegates = BaseWebFragment.delegates;
				Lazy urlBuilderLazy = (Lazy) owner.urlBuilder;
				DeepLinks deepLinks = (DeepLinks) urlBuilderLazy.getValue();
				// The bookmark Uri is built from the lazily obtained DeepLinks, then passed to t
				// on the object that Mg.b_2.F returns for this fragment.
				Uri bookmarkUri = DeepLinks.buildAppUri(deepLinks, "bookmark");
				Mg.b_2.F(owner).t(bookmarkUri);
				break;
			case 1:
					KProperty[] argumentDelegates = BaseWebFragment.delegates;
					BaseBundle arguments = owner.getArguments();
					// Missing arguments and a missing key both yield false.
					return Boolean.valueOf(arguments != null && arguments.getBoolean("toolbarSrollBehavior", false));
			case 2:
					KProperty[] parameterDelegates = BaseWebFragment.delegates;
					Object[] parameters = new Object[2];
					// requireActivity throws IllegalStateException when the fragment is not
					// attached, so this branch must run only while it is attached.
					FragmentActivity activity = owner.requireActivity();
					parameters[0] = activity;
					String currentTitle = owner.getCurrentTitle();
					parameters[1] = currentTitle;
					// The holder lists the activity first and the current title second.
					return new ParametersHolder(ArraysKt.toMutableList(parameters), null);
			case 3:
					KProperty[] reloadDelegates = BaseWebFragment.delegates;
					owner.getWebViewHolder().sendEvent(ReloadEvent.INSTANCE);
					break;
			case 4:
					KProperty[] retryDelegates = BaseWebFragment.delegates;
					owner.getWebViewHolder().sendEvent(RetryEvent.INSTANCE);
					break;
			default:
				// Every index above 4, and any negative index, sends the dismiss event.
				owner.getWebViewHolder().sendEvent(DismissEvent.INSTANCE);
				break;
	}

		return unit;
	}
}
