/*
 * Process-wide logger that writes to Android Log under the tag "FirebasePerformance". getInstance
 * builds one shared instance lazily with double-checked locking. Each constructor call also
 * creates the shared LoggerFactory if it is still missing and keeps it in config. Every logging
 * method does nothing until enabled is set to true. While it stays false, arguments are never
 * formatted and nothing reaches Log. The formatted variants use String.format with Locale.ENGLISH;
 * debug and warn pass their message through unchanged.
 */
package perf;

import android.util.Log;

import java.util.Locale;

public final class PerformanceLogger {
    /**
     * Volatile so a thread that sees a non-null value also sees a fully built logger.
     */
    public static volatile PerformanceLogger instance;
    public final LoggerFactory config;
    /**
     * Starts false, so a new logger stays silent until a caller turns it on.
     */
    public boolean enabled = false;

    public PerformanceLogger() {
        // Lazily creates the shared factory on first use.
        synchronized (LoggerFactory.class) {
            if (LoggerFactory.sharedInstance == null) {
                LoggerFactory.sharedInstance = new LoggerFactory(0);
            }

            config = LoggerFactory.sharedInstance;
        }
    }

    /**
     * Get a shared global instance for performance logging
     */
    public static PerformanceLogger getInstance() {
        if (instance == null) {
            synchronized (PerformanceLogger.class) {
                // Checked again under the lock, because another thread may have created the
                // instance after the first check.
                if (instance == null) {
                    instance = new PerformanceLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Info logging with formatters.
     */
    public final void info(String format, Object... args) {
        if (enabled) {
            // Locale.ENGLISH keeps output the same on every device; for example "%.1f" with 1.5
            // gives "1.5" even under a locale that uses a decimal comma.
            String formatted = String.format(Locale.ENGLISH, format, args);
            config.getClass();
            Log.i("FirebasePerformance", formatted);
        }
    }

    /**
     * Warning logging with formatters.
     */
    public final void warnFormat(String format, Object... args) {
        if (enabled) {
            String formatted = String.format(Locale.ENGLISH, format, args);
            config.getClass();
            Log.w("FirebasePerformance", formatted);
        }
    }

    /**
     * Debug logging with formatters.
     */
    public final void debugFormat(String format, Object... args) {
        if (enabled) {
            String formatted = String.format(Locale.ENGLISH, format, args);
            config.getClass();
            Log.d("FirebasePerformance", formatted);
        }
    }

    /**
     * Debug logging without formatters.
     */
    public final void debug(String message) {
        if (enabled) {
            config.getClass();
            // The message is not treated as a format string, so a literal "%" is logged as it is.
            Log.d("FirebasePerformance", message);
        }
    }

    /**
     * Warning logging without formatters.
     */
    public final void warn(String message) {
        if (enabled) {
            config.getClass();
            Log.w("FirebasePerformance", message);
        }
    }

    /**
     * Error logging with formatters.
     */
    public final void error(String format, Object... args) {
        if (enabled) {
            String formatted = String.format(Locale.ENGLISH, format, args);
            config.getClass();
            Log.e("FirebasePerformance", formatted);
        }
    }
}
