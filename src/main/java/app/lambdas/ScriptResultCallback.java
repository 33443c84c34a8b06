/*
 * Callback for a JavaScript evaluation result, where index decides the handling: index 0 drops the
 * value, and any other index passes the string to SPWebViewClient.b.
 */
package app.lambdas;

import android.webkit.ValueCallback;

import com.sourcepoint.cmplibrary.core.web.SPWebViewClient;

public final class ScriptResultCallback implements ValueCallback {
	public final int index;

	public ScriptResultCallback(int index) {
		this.index = index;
	}

	@Override
	public void onReceiveValue(Object str) {
		int mode = index;
		// The result must be a String or null; any other type makes the cast throw.
		String value = (String)str;
		switch(mode) {
			case 0:
				break;
			default:
				SPWebViewClient.b(value);
				break;
	}
	}
}
