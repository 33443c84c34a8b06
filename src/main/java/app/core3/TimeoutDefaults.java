package app.core3;

public abstract class TimeoutDefaults {

    public static final long timeout;

    static {
        Object d = kotlin.time.Duration.Companion;
        // Fixed at 10, with kotlin.time.DurationUnit.SECONDS as the unit.
        // Duration is an inline class: its raw value for a span under ~146 years is the span in
        // nanoseconds shifted left by one (the low bit 0 marks the nanosecond unit).
        timeout = java.util.concurrent.TimeUnit.SECONDS.toNanos(10) << 1;
    }
}
