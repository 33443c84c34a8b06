/*
 * A WebViewEffect value with a single register flag. equals, hashCode and toString all derive from
 * that flag alone, so LoginEvent(false) equals any other LoginEvent(false) and prints as
 * Login(register=false).
 */
package app.lambdas;

public final class LoginEvent extends WebViewEffect {
	public final boolean register;

	public LoginEvent(boolean register) {
		this.register = register;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false.
		if (!(other instanceof LoginEvent)) {
			return false;
		}

		LoginEvent event = (LoginEvent) other;
		if (register != event.register) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(register);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("Login");
		buf.append("(");

		buf.append("register").append("=").append(register);
		buf.append(")");
		return buf.toString();
	}
}
