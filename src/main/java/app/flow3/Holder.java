package app.flow3;

public final class Holder {
    public final Object value;
    /**
     * Starts at 0 on every new holder, while value never changes.
     */
    public int index = 0;

    public Holder(Object value) {
        this.value = value;
    }
}
