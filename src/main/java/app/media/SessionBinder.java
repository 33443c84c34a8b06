/*
 * Binder object that carries one player snapshot to its receiver.
 */
package app.media;

import android.os.Binder;

public final class SessionBinder extends Binder {
  public final PlayerSnapshot player;

  public SessionBinder(PlayerSnapshot player) {
    this.player = player;
  }
}
