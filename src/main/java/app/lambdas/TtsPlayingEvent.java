/*
 * A field-free ViewEvent that always reports isPlaying=true. Every instance equals every other,
 * hashes to 1231 (Boolean.hashCode(true)), and prints OnTtsPlayingStateReceived(isPlaying=true).
 */
package app.lambdas;

public final class TtsPlayingEvent extends ViewEvent {

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TtsPlayingEvent)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(true);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("OnTtsPlayingStateReceived");
		buf.append("(");

		buf.append("isPlaying").append("=").append(true);
		buf.append(")");
		return buf.toString();
	}
}
