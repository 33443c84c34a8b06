/*
 * Runs one of twelve deferred tasks selected by kind. Four object slots hold each task's
 * arguments, and run casts them back to the types that case expects. The tasks cover rescheduling
 * work, registering a callback unless cancelled, posting a controller task, attaching a listener
 * once a controller future is done, building a media queue when all bitmaps are loaded, connecting
 * session controllers, applying player commands, releasing an audio track, writing session
 * metadata files and scheduling transport events. The two typed constructors fix kind to 0 and 1
 * and fill the slots in the order those cases read them. Any throwable escaping a case, checked
 * ones included, is rethrown unchanged through rethrow.
 */
package app.media;

import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import analytics.logs.MultiCallbackHandler;
import app.core2.PageConfig;
import app.onboarding.util.AbstractHelperResult;
import app.onboarding.util.HelperResult;
import app.onboarding.util.SettableHelperResult;
import app.ui.helpers.UiHelpers;
import audio.AudioOutput;
import audio.TrackConfig;
import backends.Backend;
import cct.CctBackend;
import collect.ItemList;
import common.MediaEntry;
import compat.ItemDescription;
import compat.QueueEntry;
import compat.SessionCompatImpl;
import crash.TaskContext;
import crashutil.CommonUtils;
import events.EventTask;
import listeners.AudioSinkListener;
import metadata.MetadataStore;
import persistence.SqlEventStore;
import runners.IndexedTask;
import scheduling.EventScheduler;
import sync.Guard;
import tasks.ControllerTask;
import transport.TransportEvent;
import transport.TransportTarget;
import transportapi.ScheduleCallback;
import util.Assertions;
import util.ConditionFlag;
import util.ValueConsumer;
import work.SchedulerApi;
import work.SchedulerUtils;
import workconfig.WorkConfig;
import workmodel.WorkId;

public final class TaskRunnable implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  public TaskRunnable(
      Object target,
      Object item,
      Object time,
      Object extra,
      int kind
  ) {
    this.kind = kind;
    this.first = target;
    this.second = item;
    this.third = time;
    this.fourth = extra;
  }

  /**
   * The callback goes in the fourth slot and the skipped flag in the third, matching the order
   * case 0 reads them back.
   */
  public TaskRunnable(MultiCallbackHandler handler, AtomicBoolean cancelled, ArticleDao callback, AtomicBoolean skipped) {
    this.kind = 0;
    this.first = handler;
    this.second = cancelled;
    this.fourth = callback;
    this.third = skipped;
  }

  /**
   * Fills the slots in the layout case 1 reads: sheet, token, extras and controller.
   */
  public TaskRunnable(DtaBottomSheet sheet, MediaItemKey session, String token, Bundle extras, Http2Stream controller) {
    this.kind = 1;
    this.first = sheet;
    this.second = token;
    this.third = extras;
    this.fourth = controller;
  }

  @Override
  public final void run() {
    try {
      switch (kind) {
        default:
          {
            // Every scheduler cancels the work spec first, then the work is scheduled again across
            // the same list.
            List schedulers = (List) first;
            for (SchedulerApi scheduler : (List<SchedulerApi>) schedulers) {
              scheduler.cancel(((WorkId) second).workSpecId);
            }
            SchedulerUtils.schedule((WorkConfig) third, (WorkDatabase) fourth, schedulers);
            return;
          }

        case 0:
          {
            MultiCallbackHandler handler = (MultiCallbackHandler) first;
            AtomicBoolean cancelled = (AtomicBoolean) second;
            ArticleDao callback = (ArticleDao) fourth;
            AtomicBoolean skipped = (AtomicBoolean) third;
            // Checking cancelled and registering share the handler's lock; when cancelled, skipped
            // is set instead to record that the callback was never registered.
            synchronized (handler.lock) {
              if (!cancelled.get()) {
                handler.register(callback);
              } else {
                skipped.set(true);
              }
            }
            return;
          }

        case 1:
          {
            DtaBottomSheet sheet = (DtaBottomSheet) first;
            Http2Stream controller = (Http2Stream) fourth;
            String token = (String) second;
            Bundle extras = (Bundle) third;
            sheet.provider.getClass();
            ControllerTask response = new ControllerTask(sheet, controller, token, extras);
            // The controller task is built here but runs on the sheet's main executor.
            sheet.mainExecutor.execute(response);
            return;
          }

        case 2:
          {
            AbstractHelperResult release = (Promise) second;
            PodcastListener listener = (PodcastListener) third;
            MediaItemKey session = (MediaItemKey) fourth;
            DtaBottomSheet sheet = (DtaBottomSheet) first;
            sheet.getClass();
            try {
              // A zero timeout requires the future to be done already. Failure, cancellation,
              // interruption or timeout all remove the session instead of attaching the listener.
              Http2Stream controller = (Http2Stream) release.get(0L, TimeUnit.MILLISECONDS);
              Http2Stream current = sheet.getController(session);
              // The notification is refreshed at once only when the current controller has a
              // non-empty timeline and a playback state other than 1.
              boolean b = current != null
                  && !current.getCurrentTimeline().isEmpty()
                  && current.getPlaybackState() != 1;
              if (b) {
                MediaItemKey item = listener.item;
                listener.service.onUpdateNotification(item, false);
              }
              controller.addListener(listener);
            } catch (CancellationException cancellationException) {
              sheet.service.removeSession(session);
            } catch (ExecutionException executionException) {
              sheet.service.removeSession(session);
            } catch (InterruptedException interruptedException) {
              sheet.service.removeSession(session);
            } catch (TimeoutException timeoutException) {
              sheet.service.removeSession(session);
            }
            return;
          }

        case 3:
          {
            PageConfig config = (PageConfig) first;
            config.getClass();
            // Each call bumps the shared counter, and only the call whose increment reaches the
            // number of media items builds the queue. Example: with three items, the third call
            // builds it.
            int loaded = ((AtomicInteger) second).incrementAndGet();
            ArrayList mediaItems = (ArrayList) third;
            if (loaded == mediaItems.size()) {
              ArrayList list = new ArrayList();
              for (int index = 0; index < ((ArrayList) fourth).size(); ++index) {
                HelperResult bitmapResult = (HelperResult) ((ArrayList) fourth).get(index);
                Bitmap bitmap = null;
                // A missing or failed bitmap falls back to null, so the entry is still added
                // without artwork.
                if (bitmapResult != null) {
                  try {
                    bitmap = (Bitmap) UiHelpers.awaitResult(bitmapResult);
                  } catch (CancellationException cancellationException) {
                    Assertions.logError(
                        "MediaSessionLegacyStub",
                        "Failed to get bitmap",
                        cancellationException);
                    bitmap = null;
                  } catch (ExecutionException executionException) {
                    Assertions.logError(
                        "MediaSessionLegacyStub",
                        "Failed to get bitmap",
                        executionException);
                    bitmap = null;
                  }
                }
                ItemDescription description =
                    DescriptionConverter.toDescription((MediaEntry) mediaItems.get(index), bitmap);
                // Each queue entry uses its item's list index as its id, so ids follow the media
                // item order.
                list.add(
                    new QueueEntry(
                        null,
                        description,
                        ((index == -1) ? -1L : ((long) index))));
              }
              PlayerHolder.setQueue(((PlayerHolder) config.holder).sessionCompat, list);
            }
            return;
          }

        case 4:
          {
            // The result is stored before the flag is opened, so a thread waiting on the flag
            // finds it set.
            ArticleSearchResult result =
                ((SessionHost) first).sessionImpl.onConnect((ControllerInfo) third);
            ((AtomicReference) second).set(result);
            ((ConditionFlag) fourth).open();
            return;
          }

        case 5:
          {
            ControllerInfo info = (ControllerInfo) second;
            SessionImpl session = (SessionImpl) third;
            ControllerCallback callback = (ControllerCallback) fourth;
            SessionStub stub = (SessionStub) first;
            MultiCallbackHandler controllers = stub.connectedControllers;
            boolean connected = false;
            try {
              // The controller leaves the pending set first, whatever happens afterwards; a
              // released session skips the rest, and finally then disconnects it.
              stub.pendingControllers.remove(info);
              if (!session.isReleased()) {
                RemoteControllerCallback element = (RemoteControllerCallback) info.controllerCallback;
                Assertions.checkNotNull(element);
                IBinder binder = element.iController.asBinder();
                ArticleSearchResult result = session.onConnect(info);
                // A repeated request is only logged, and addController still runs with the new
                // result.
                if (controllers.isConnected(info)) {
                  Assertions.logWarning(
                      "MediaSessionStub",
                      "Controller " + info + " has sent connection request multiple times");
                }
                controllers.addController(binder, info, result.sessionCommands, result.playerCommands);
                SequencedFutures sequencer = controllers.getSequencer(info);
                // A missing sequencer means nothing is sent, so connected stays false and the
                // finally block disconnects the controller.
                if (sequencer == null) {
                  Assertions.logWarning(
                      "MediaSessionStub", "Ignoring connection request from unknown controller info");
                } else {
                  PlayerState state = session.state;
                  PlayerSnapshot playerInfo = stub.generatePlayerInfo(state.getPlayerInfo());
                  MediaSession.Token platformToken =
                      (MediaSession.Token)
                          ((SessionCompatImpl) session.legacyStub.sessionCompat.impl).sessionToken.token;
                  ItemList layout = result.customLayout;
                  // Layout and button preferences from the connect result take priority; a null
                  // field falls back to the session's own value.
                  ItemList customLayout = layout == null ? session.customLayout : layout;
                  ItemList preferences = result.mediaButtonPreferences;
                  ItemList buttonPreferences =
                      preferences == null ? session.mediaButtonPreferences : preferences;
                  ConnectionInfo connection =
                      new ConnectionInfo(
                          1005000300,
                          4,
                          stub,
                          session.sessionActivity,
                          customLayout,
                          buttonPreferences,
                          session.mediaItemButtons,
                          result.sessionCommands,
                          result.playerCommands,
                          state.getAvailableCommands(),
                          session.sessionToken.impl.getExtras(),
                          session.sessionExtras,
                          playerInfo,
                          platformToken);
                  // Release is checked again right before sending, after the connection info has
                  // been assembled.
                  if (!session.isReleased()) {
                    try {
                      int sequence = sequencer.nextSequenceNumber();
                      Bundle extras;
                      // An in-process callback gets the connection info wrapped in a binder inside
                      // the bundle; any other callback gets it serialized for the controller's
                      // interface version.
                      if (callback instanceof InProcessCallback) {
                        extras = new Bundle();
                        ConnectionBinder connectionBinder = new ConnectionBinder(connection);
                        extras.putBinder(ConnectionInfo.KEY_IN_PROCESS_BINDER, connectionBinder);
                      } else {
                        extras = connection.toBundle(info.interfaceVersion);
                      }
                      // connected is set only after onConnected returns; a RemoteException leaves
                      // it false, so the finally block disconnects.
                      callback.onConnected(sequence, extras);
                      connected = true;
                    } catch (RemoteException exception) {
                    }
                    if (connected
                        && (!session.isNotificationControllerConnected
                            || !SessionImpl.isNotificationController(info))) {
                      session.callback.getClass();
                    }
                  }
                }
              }
            } finally {
              // Controllers that were not connected are told to disconnect.
              if (!connected) {
                try {
                  callback.onDisconnected();
                } catch (RemoteException exception) {
                }
              }
            }
            return;
          }

        case 6:
          {
            ValueConsumer consumer = (ValueConsumer) third;
            HelperResult result = (HelperResult) fourth;
            boolean released = ((SessionImpl) first).isReleased();
            AbstractHelperResult task = (SettableHelperResult) second;
            // A released session completes the task with null without running the consumer;
            // otherwise a throw from the consumer fails the task with that throwable.
            if (released) {
              task.set(null);
            } else {
              try {
                consumer.accept(result);
                task.set(null);
              } catch (Throwable exception) {
                task.setException(exception);
              }
            }
            return;
          }

        case 7:
          {
            SessionImpl session = (SessionImpl) first;
            // Commands run only while the session is not released, against its current player
            // state.
            if (!session.isReleased()) {
              PlayerState state = session.state;
              ((PlayerCommandTask) second).apply(state, (ControllerInfo) third, (List) fourth);
            }
            return;
          }

        case 8:
          {
            AudioTrack audioTrack = (AudioTrack) first;
            AudioSinkListener listener = (AudioSinkListener) second;
            Handler handler = (Handler) third;
            TrackConfig config = (TrackConfig) fourth;
            try {
              // Flush and release run first, and the finally block runs even if they throw, so the
              // event and the release count are always handled.
              audioTrack.flush();
              audioTrack.release();
            } finally {
              // Event 23 with the track config is posted only when a listener exists and the
              // handler's looper thread is still alive.
              if (listener != null && handler.getLooper().getThread().isAlive()) {
                handler.post(new EventTask(listener, 23, config));
              }
              synchronized (AudioOutput.releaseLock) {
                // The shared count of pending releases changes under the class lock; the release
                // that brings it to zero shuts down the executor and clears it.
                AudioOutput.pendingReleaseCount--;
                if (AudioOutput.pendingReleaseCount == 0) {
                  AudioOutput.releaseExecutor.shutdown();
                  AudioOutput.releaseExecutor = null;
                }
              }
            }
            return;
          }

        case 9:
          {
            List values = (List) fourth;
            com.batch.android.q.f_2.a(
                (com.batch.android.q.f_2) first,
                (com.batch.android.e1.d_2) second,
                (String) third,
                values);
            return;
          }

        case 10:
          {
            TaskContext context = (TaskContext) first;
            String str = (String) ((AtomicMarkableReference) context.reference).getReference();
            String sessionId = (String) second;
            MetadataStore store = (MetadataStore) context.delegate;
            // User data is written only when the reference holds a non-null string, and key data
            // only when the map is non-empty.
            if (str != null) {
              store.writeUserData(
                  sessionId, (String) ((AtomicMarkableReference) context.reference).getReference());
            }
            Map rolloutFlags = (Map) third;
            if (!rolloutFlags.isEmpty()) {
              store.writeKeyData(rolloutFlags, sessionId, false);
            }
            List rolloutAssignments = (List) fourth;
            if (!rolloutAssignments.isEmpty()) {
              BufferedWriter rolloutsStateFile = null;
              File file = store.fileStore.getSessionFile(sessionId, "rollouts-state");
              if (rolloutAssignments.isEmpty()) {
                MetadataStore.safeDeleteFile(file);
              } else {
                String data;
                try {
                  // The assignments are written as JSON to the session's rollouts-state file. Any
                  // failure logs a warning and deletes the file, and the writer is closed in every
                  // case.
                  data = MetadataStore.rolloutsToJson(rolloutAssignments);
                  rolloutsStateFile =
                      new BufferedWriter(
                          new OutputStreamWriter(new FileOutputStream(file), MetadataStore.UTF_8));
                  rolloutsStateFile.write(data);
                  rolloutsStateFile.flush();
                } catch (Exception exception) {
                  Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", exception);
                  MetadataStore.safeDeleteFile(file);
                } finally {
                  CommonUtils.closeOrLog(rolloutsStateFile, "Failed to close rollouts state file.");
                }
              }
            }
            return;
          }

        case 11:
          {
            TransportTarget transportTarget = (TransportTarget) this.second;
            String backendName = transportTarget.backendName;
            ScheduleCallback callback = (ScheduleCallback) this.third;
            TransportEvent event = (TransportEvent) this.fourth;
            EventScheduler scheduler = (EventScheduler) this.first;
            scheduler.getClass();
            Logger logger = EventScheduler.LOGGER;
            try {
              // An unregistered backend name reaches the callback as IllegalArgumentException, and
              // nothing is stored.
              Backend backend = scheduler.backendRegistry.get(backendName);
              if (backend == null) {
                String message = "Transport backend '" + backendName + "' is not registered";
                logger.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
              } else {
                // The decorated event is stored inside the store's critical section, and success
                // is reported with null only after that returns; any exception along the way goes
                // to the callback instead.
                TransportEvent decorated = ((CctBackend) backend).decorate(event);
                Guard guard = scheduler.guard;
                IndexedTask task = new IndexedTask(scheduler, transportTarget, decorated, 13);
                ((SqlEventStore) guard).runCriticalSection(task);
                callback.onSchedule(null);
              }
            } catch (Exception exception) {
              logger.warning("Error scheduling event " + exception.getMessage());
              callback.onSchedule(exception);
            }
            return;
          }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Because T is erased, the cast does nothing at run time and the original throwable is thrown
   * unchanged; the declared return type lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable undeclared) throws T {
    throw (T) undeclared;
  }
}
