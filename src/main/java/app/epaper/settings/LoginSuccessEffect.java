/*
 * Empty abstract State base with only a no-argument constructor.
 */
package app.epaper.settings;

import app.core4.State;

public abstract class LoginSuccessEffect implements State {

    public LoginSuccessEffect() {
        super();
    }
}
