/*
 * Exception that builds its message on each call from the WebView package info it holds.
 */
package de.dorvonor.oneplatform.features.main.util;

import android.content.pm.PackageInfo;

public final class InvalidWebViewVersionException extends Exception {
    public final PackageInfo packageInfo;

    public InvalidWebViewVersionException(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    @Override
    public final String getMessage() {
        PackageInfo packageInfo2 = this.packageInfo;
        // A null package info means no package was found, so the message changes from a version
        // complaint to a notice that no WebView was found.
        if (packageInfo2 != null) {
            return "WebView " + packageInfo2.versionName + " is too low. Version 74 is necessary. (Package: " + packageInfo2.packageName + ")";
        }
        return "WebView Package not found. Maybe no webView is installed.";
    }
}
