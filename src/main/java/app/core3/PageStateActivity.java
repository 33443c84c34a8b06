/*
 * Abstract Activity base that exposes one static int constant, set to 0.
 */
package app.core3;

import android.app.Activity;

public abstract class PageStateActivity extends Activity {

    public static final int defaultValue;

    static {
        defaultValue = 0;
    }
}
