package app.core3;

public abstract class TimeoutDefaults {

    public static final long timeout;

    static {
        int d = Ef.a_2.d;
        // Fixed at 10, with Ef.c_2.SECONDS as the unit.
        timeout = l6.a_2.j0(10, Ef.c_2.SECONDS);
    }
}
