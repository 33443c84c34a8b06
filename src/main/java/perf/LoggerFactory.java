package perf;

/**
 * The one log writer that every PerformanceLogger shares. PerformanceLogger creates it under the
 * LoggerFactory lock on first use and keeps it in sharedInstance; it holds no state of its own
 * beyond the kind it was made with, since the logger writes through android.util.Log itself.
 */
public final class LoggerFactory {
    public static LoggerFactory sharedInstance;

    public final int kind;

    public LoggerFactory(int kind) {
        this.kind = kind;
    }
}
