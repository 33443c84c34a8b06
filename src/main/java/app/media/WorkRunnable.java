/*
 * Runs one of three deferred jobs chosen by kind. Owner, index, value and callback carry the
 * arguments, with index serving as a sequence number, an insert position or an attempt count. Kind
 * 0 applies a notification update only if it is still the latest, kind 1 inserts media items into
 * a session's player and notifies a controller, and any other kind uploads events for a transport
 * target. The typed constructor always builds kind 2.
 */
package app.media;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseBooleanArray;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.List;
import java.util.Objects;

import common.CommandSet;
import handlers.CallbackOwner;
import jobs.JobTask;
import notification.NotificationData;
import persistence.EventStore;
import persistence.SqlEventStore;
import sync.Guard;
import transport.TransportTarget;
import upload.EventUploader;

public final class WorkRunnable implements Runnable {
  public final int kind;
  public final Object owner;
  public final int index;
  public final Object value;
  public final Object callback;

  public WorkRunnable(int index, int kind, Object owner, Object value, Object callback) {
    this.kind = kind;
    this.owner = owner;
    this.index = index;
    this.value = value;
    this.callback = callback;
  }

  public WorkRunnable(EventUploader owner, TransportTarget value, int index, Runnable callback) {
    this.kind = 2;
    this.owner = owner;
    this.value = value;
    this.index = index;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        DtaBottomSheet sheet = (DtaBottomSheet) owner;
        // An update whose sequence number no longer matches the sheet's current one is dropped, so
        // an older update cannot overwrite a newer one.
        if (index == sheet.notificationSequence) {
          MediaItemKey session = (MediaItemKey) value;
          boolean startInForeground = sheet.shouldRunInForeground(session, false);
          sheet.updateNotification(session, (NotificationData) callback, startInForeground);
        }
        return;

      case 1:
        PlayerHolder holder = (PlayerHolder) ((CallbackOwner) owner).holder;
        int mediaItemIndex = index;
        List mediaItems = (List) value;
        // Index -1 hands the items to addMediaItems without a position; any other index inserts
        // them there.
        if (mediaItemIndex == -1) {
          holder.sessionImpl.state.addMediaItems(mediaItems);
        } else {
          holder.sessionImpl.state.addMediaItemsAt(mediaItemIndex, mediaItems);
        }
        SessionImpl session = holder.sessionImpl;
        new SparseBooleanArray().append(20, true);
        Object empty = CommandSet.EMPTY;
        session.notifyController((ControllerInfo) callback);
        return;

      default:
        TransportTarget target = (TransportTarget) value;
        int attemptNumber = index;
        Runnable callback2 = (Runnable) callback;
        EventUploader uploader = (EventUploader) owner;
        Guard guard = uploader.guard;
        try {
          EventStore store = uploader.eventStore;
          Objects.requireNonNull(store);
          // Cleanup runs inside the store's critical section before connectivity is checked.
          JobTask cleanUpTask = new JobTask(15, store);
          ((SqlEventStore) guard).runCriticalSection(cleanUpTask);
          ConnectivityManager cm = (ConnectivityManager) uploader.context.getSystemService("connectivity");
          NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
          // With an active connection the upload for this attempt goes ahead; without one, a retry
          // task is recorded inside the critical section instead.
          if (activeNetwork != null && activeNetwork.isConnected()) {
            uploader.logAndUpdateState(target, attemptNumber);
          } else {
            RetryTask retryTask = new RetryTask(uploader, attemptNumber, target);
            ((SqlEventStore) guard).runCriticalSection(retryTask);
          }
        } catch (SynchronizationException e) {
          // If the critical section cannot be entered, the target is rescheduled with the attempt
          // number raised by one; the callback runs in every case.
          uploader.workScheduler.schedule(target, attemptNumber + 1, false);
        } finally {
          callback2.run();
        }
    }
  }
}
