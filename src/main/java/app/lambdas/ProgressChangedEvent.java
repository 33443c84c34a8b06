/*
 * A ViewEvent reporting a new integer progress value, with equality, hashing and printing driven
 * by that one field. For example, new ProgressChangedEvent(40) equals another built with 40,
 * hashes to 40, and prints OnProgressChanged(progress=40).
 */
package app.lambdas;

public final class ProgressChangedEvent extends ViewEvent {
	public final int progress;

	public ProgressChangedEvent(int progress) {
		this.progress = progress;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ProgressChangedEvent)) {
			return false;
		}

		ProgressChangedEvent event = (ProgressChangedEvent) other;
		if (progress != event.progress) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(progress);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("OnProgressChanged");
		buf.append("(");

		buf.append("progress").append("=").append(progress);
		buf.append(")");
		return buf.toString();
	}
}
