/*
 * Uncaught-exception handler that records the crash time under latest_crash in the app's
 * preferences, then passes the exception on to the handler it wraps, if there is one.
 */
package app.crash;

import android.content.SharedPreferences;

import app.di4.SettingsKey;
import de.dorvonor.oneplatform.App;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    public final App app;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportHandler(App app, Thread.UncaughtExceptionHandler defaultHandler) {
        this.app = app;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        SharedPreferences.Editor editor = SettingsKey.getPreferences(app).edit();
        editor.putLong("latest_crash", System.currentTimeMillis());
        // commit writes synchronously, so the timestamp is stored before the wrapped handler runs
        // and possibly ends the process.
        editor.commit();
        editor.apply();

        Thread.UncaughtExceptionHandler handler = defaultHandler;
        // With no wrapped handler, the exception stops here once it has been recorded.
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
