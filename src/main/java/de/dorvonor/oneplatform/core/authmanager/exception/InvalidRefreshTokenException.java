/*
 * Checked exception that only passes its message and cause on to Exception.
 */
package de.dorvonor.oneplatform.core.authmanager.exception;

public final class InvalidRefreshTokenException extends Exception {

    public InvalidRefreshTokenException(String message, Throwable th) {
        super(message, th);
    }

}
