/*
 * A WebViewEffect value carrying one flag, with value equality. Two events are equal exactly when
 * their isLogin flags match, and hashCode and toString follow that single field; for example, new
 * DigitalPurchaseEvent(true) prints as DigitalPurchase(isLogin=true).
 */
package app.lambdas;

public final class DigitalPurchaseEvent extends WebViewEffect {
	public final boolean isLogin;

	public DigitalPurchaseEvent(boolean isLogin) {
		this.isLogin = isLogin;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// instanceof also rejects null, so equals(null) returns false.
		if (!(other instanceof DigitalPurchaseEvent)) {
			return false;
		}

		DigitalPurchaseEvent event = (DigitalPurchaseEvent) other;
		if (isLogin != event.isLogin) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(isLogin);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("DigitalPurchase");
		buf.append("(");

		buf.append("isLogin").append("=").append(isLogin);
		buf.append(")");
		return buf.toString();
	}
}
