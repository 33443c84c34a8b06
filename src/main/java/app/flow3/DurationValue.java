/*
 * TimedValue subclass that adds nothing beyond passing the long value up.
 */
package app.flow3;

public final class DurationValue extends TimedValue {
    public DurationValue(long value) {
        super(value);
    }
}
