package app.core3;

public abstract class TimeoutDefaults {

    public static final long timeout;

    static {
        int d = kotlin.time.Duration.d;
        // Fixed at 10, with kotlin.time.DurationUnit.SECONDS as the unit.
        timeout = l6.a_2.j0(10, kotlin.time.DurationUnit.SECONDS);
    }
}
