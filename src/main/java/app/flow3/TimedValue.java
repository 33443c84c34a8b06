package app.flow3;

/**
 * Base of DurationValue and FailureValue; value is fixed at construction.
 */
public abstract class TimedValue {
    public final long value;

    public TimedValue(long value) {
        this.value = value;
    }
}
