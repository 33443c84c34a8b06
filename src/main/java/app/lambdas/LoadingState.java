/*
 * A ViewState for a page that is still loading, holding a progress value. showSkeleton is not
 * stored but is fixed at true. It therefore appears as a constant in hashCode and toString, and
 * equality depends on progress alone.
 */
package app.lambdas;

public final class LoadingState extends ViewState {
	public final int progress;

	public LoadingState(int progress) {
		this.progress = progress;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof LoadingState)) {
			return false;
		}

		LoadingState state = (LoadingState) other;
		if (progress != state.progress) {
			return false;
		}

		// field `showSkeleton` = true
		return true;
	}

	@Override
	public int hashCode() {
		// The hash mixes progress with the constant flag; for example, progress 0 gives 0 * 31 +
		// 1231 = 1231.
		int result = Integer.hashCode(progress);
		result *= 31;
		result += Boolean.hashCode(true);
		return result;
	}

	@Override
	public String toString() {
		return "Loading(progress=" + progress + ", showSkeleton=true)";
	}
}
