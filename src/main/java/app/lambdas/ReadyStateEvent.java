/*
 * A ViewEvent carrying a ReadyState. equals compares value by reference, and hashCode and toString
 * delegate to value.
 */
package app.lambdas;

public final class ReadyStateEvent extends ViewEvent {
	public final ReadyState value;

	public ReadyStateEvent(ReadyState value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ReadyStateEvent)) {
			return false;
		}

		ReadyStateEvent event = (ReadyStateEvent) other;
		// != compares references, so two events are equal only when they hold the very same
		// ReadyState object.
		if (value != event.value) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// A null value makes hashCode throw NullPointerException, while equals and toString accept
		// it.
		return value.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("OnReadyStateReceived");
		buf.append("(");

		buf.append("value").append("=").append(value);
		buf.append(")");
		return buf.toString();
	}
}
