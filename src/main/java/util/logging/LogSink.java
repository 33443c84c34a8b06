package util.logging;

/**
 * A single-method callback that receives one log message string per call.
 */
public interface LogSink {
    void log(String message);
}
