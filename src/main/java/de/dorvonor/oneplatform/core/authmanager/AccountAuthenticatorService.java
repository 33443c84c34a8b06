/*
 * Android service that answers every bind with the binder of an AccountAuthenticator, which it
 * fetches from Koin the first time it is needed.
 */
package de.dorvonor.oneplatform.core.authmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.auth2.AccountAuthenticator;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import kotlin.LazyKt;

public final class AccountAuthenticatorService extends Service {
    /**
     * Resolved only once, under a lock, when onBind first reads it; every later bind reuses the
     * same authenticator.
     */
    public final Object authenticator$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(AccountAuthenticator.class));

    @Override
    public final IBinder onBind(Intent intent) {
        return ((AccountAuthenticator) ((Lazy) this.authenticator$delegate).getValue()).getIBinder();
    }

}
