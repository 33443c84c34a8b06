/*
 * Runs one of three deferred actions chosen by kind. The fields target, item, extra and flag hold
 * that action's arguments as plain objects, and run casts them back, so a kind paired with the
 * wrong argument types fails with ClassCastException. Kind 0 refreshes a bottom sheet's
 * notification. Kind 1 loads media items into a player, prepares or resets it as needed,
 * optionally plays, and notifies a controller. Any other kind persists an event with its string
 * and flag through a task context's delegate. The typed constructor always builds kind 1, while
 * the general one lets the caller pick.
 */
package app.media;

import android.util.Log;
import android.util.SparseBooleanArray;

import common.CommandSet;
import crash.EventPersister;
import crash.TaskContext;
import crashmodel.CrashEvent;
import notification.NotificationData;
import owner.PlayerOwner;
import util.Assertions;

public final class PlaybackRunnable implements Runnable {
  public final int kind;
  public final Object target;
  public final Object item;
  public final Object extra;
  public final boolean flag;

  public PlaybackRunnable(int kind, Object target, Object item, Object extra, boolean flag) {
    this.kind = kind;
    this.target = target;
    this.item = item;
    this.extra = extra;
    this.flag = flag;
  }

  public PlaybackRunnable(
      PlayerOwner target,
      ItemPosition item,
      boolean flag,
      ControllerInfo extra
  ) {
    this.kind = 1;
    this.target = target;
    this.item = item;
    this.flag = flag;
    this.extra = extra;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        DtaBottomSheet sheet = (DtaBottomSheet) target;
        sheet.updateNotification((MediaItemKey) item, (NotificationData) extra, flag);
        return;

      case 1:
        {
          PlayerHolder holder = (PlayerHolder) ((PlayerOwner) target).player;
          PlayerState state = holder.sessionImpl.state;
          ItemPosition mediaItemOrder = (ItemPosition) item;
          PlayerUtils.applyMediaItemsSeek(state, mediaItemOrder);
          int i = state.getPlaybackState();
          // State 1 is prepared and state 4 is moved to its default position, each only when the
          // matching command is available; every other state is left as it is.
          if (i == 1) {
            if (state.isCommandAvailable(2)) {
              state.prepare();
            }
          } else if (i == 4) {
            if (state.isCommandAvailable(4)) {
              state.seekToDefaultPosition();
            }
          }
          if (flag && state.isCommandAvailable(1)) {
            state.play();
          }
          // Commands granted after the interaction; built but not used further.
          SparseBooleanArray array = new SparseBooleanArray();
          int[] commands = {31, 2};
          for (int command : commands) {
            Assertions.checkState(true);
            array.append(command, true);
          }
          if (flag) {
            Assertions.checkState(true);
            array.append(1, true);
          }
          Object empty = CommandSet.EMPTY;
          Assertions.checkState(true);
          holder.sessionImpl.notifyController((ControllerInfo) extra);
          return;
        }

      default:
        {
          TaskContext context = (TaskContext) target;
          CrashEvent event = (CrashEvent) item;
          String str = (String) extra;
          context.getClass();
          // The debug line is written only when the tag is loggable at level 3; the event is
          // persisted either way.
          if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
          }
          ((EventPersister) context.delegate).persistEvent(event, str, flag);
          return;
        }
    }
  }
}
