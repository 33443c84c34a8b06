/*
 * Plays the system's predefined click effect once for each vibrate call.
 */
package device.services;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class VibratorHelper {
	public final Vibrator vibrator;

	public VibratorHelper(Context context) {
		this.vibrator = context.getSystemService(Vibrator.class);
	}

	public final void vibrate() {
		// createPredefined exists only from API 29, so on older devices this call does nothing.
		if (Build.VERSION.SDK_INT >= 29) {
			VibrationEffect defaultEffect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
			this.vibrator.vibrate(defaultEffect);
		}
	}
}
