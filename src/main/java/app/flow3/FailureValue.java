package app.flow3;

public final class FailureValue extends TimedValue {
    /**
     * A shared instance with value -1 and a null cause.
     */
    public static final FailureValue CLOSED = new FailureValue(-1L, null);
    public final Throwable cause;

    public FailureValue(long value, Throwable cause) {
        super(value);
        this.cause = cause;
    }
}
