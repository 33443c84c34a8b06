/*
 * Dialog button listener whose behavior is chosen by mode: 0 cancels the dialog, 1 forwards the
 * dialog and the pressed button to h_2.P, and any other value only logs at verbose level that the
 * WebView update was canceled.
 */
package app.lambdas;

import android.content.DialogInterface;

import de.dorvonor.oneplatform.features.main.MainActivity;
import kotlin.reflect.KProperty;
import timber.log.Timber;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int mode;

	public DialogClickListener(int mode) {
		this.mode = mode;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		switch (mode) {
			case 0:
				KProperty[] delegates = BaseWebFragment.delegates;
				di.cancel();
				break;
			case 1:
				com.batch.android.b0.h_2.P(di, which);
				break;
			default:
				int defaultIndex = MainActivity.DEFAULT_INDEX;
				Timber.Forest.v("WebView update canceled");
				break;
		}
	}
}
