/*
 * Runnable carrying one of several tag-manager jobs, chosen by kind; target and argument are cast
 * according to that kind. Kind 0 handles the analytics service going away, and kind 1 routes one
 * event to a container holder by its load state. Kind 2 installs a freshly loaded container
 * runtime, replays queued events and schedules the next load. Kind 3 starts a preview container
 * load, and any other kind fans an event out to every container by posting kind 1 tasks. Kinds 1
 * and 2 share the holder's state and pendingEvents: events queue while state is 1 and run directly
 * once kind 2 sets state 2.
 */
package app.tags;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.Np;

import common.ServiceConnectionProxy;
import config.RuntimeConfig;
import container.ContainerResource;
import crash.CrashSettings;
import measurement.MeasurementHandler;
import measurement.MeasurementProxy;
import runtime.TagRuntime;
import scheduling.BackoffPolicy;

import java.util.ArrayList;
import java.util.Iterator;

public final class TagRunnable
  implements Runnable
{
  /**
   * Selects the branch of run(); target and argument must match that branch's casts or run fails
   * with ClassCastException.
   */
  public final int kind;
  public final Object argument;
  public final Object target;

  public TagRunnable(Object target, int kind, Object argument)
  {
    this.kind = kind;
    this.argument = argument;
    this.target = target;
  }

  @Override
  public final void run()
  {
    switch (this.kind)
    {
    case 0:
      {
        // The target is the service connection, whose owner is the client cleared here. The steps
        // match AnalyticsServiceClient.disconnect, but the component name is also logged.
        AnalyticsServiceClient client = (AnalyticsServiceClient) ((ServiceConnectionProxy) this.target).owner;
        CrashSettings.checkThread();
        if (client.remoteService != null)
        {
          client.remoteService = null;
          client.logWithArgument((ComponentName) this.argument, "Disconnected from device AnalyticsService");
          DtaBottomSheet bottomSheet = client.getDtaBottomSheet();
          bottomSheet.checkInitialized();
          CrashSettings.checkThread();
          CrashSettings.checkThread();
          FrameReader frameReader = (FrameReader) bottomSheet.frameReader;
          frameReader.checkInitialized();
          frameReader.logMessage("Service disconnected");
        }
        return;
      }
    case 1:
      // State 2 evaluates the event now, 1 queues it until the container loads, and 3 means
      // loading failed; other states drop the event silently.
      if (((ContainerHolder) this.target).state == 2)
      {
        Log2.verbose("Evaluating tags for event ".concat(String.valueOf(((TagEvent) this.argument).name)));
        ContainerHolder holder = (ContainerHolder) this.target;
        TagEvent event = (TagEvent) this.argument;
        holder.runtime.evaluate(event);
      }
      else if (((ContainerHolder) this.target).state == 1)
      {
        ContainerHolder holder = (ContainerHolder) this.target;
        TagEvent event = (TagEvent) this.argument;
        // Queued events are replayed in order by kind 2 when the container finishes loading.
        holder.pendingEvents.add(event);
        Log2.verbose("Added event " + ((TagEvent) this.argument).name + " to pending queue.");
      }
      else if (((ContainerHolder) this.target).state == 3)
      {
        Log2.verbose("Failed to evaluate tags for event " + ((TagEvent) this.argument).name + " (container failed to load)");
        TagEvent event = (TagEvent) this.argument;
        // After a failed load, only passthrough events still reach the measurement proxy, logged
        // with "app" and the event's own time; the rest are discarded.
        if (event.isPassthrough)
        {
          try
          {
            MeasurementProxy proxy = ((ContainerHolder) this.target).measurementProxy;
            String name = event.name;
            Bundle params = event.params;
            proxy.logEvent(event.timestamp.getTime(), params, "app", name);
            Log2.verbose("Logged passthrough event " + ((TagEvent) this.argument).name + " to Firebase.");
          }
          catch (RemoteException e)
          {
            Log2.reportError("Error logging event with measurement proxy:", e, ((ContainerHolder) this.target).context);
          }
        }
        else
        {
          Log2.verbose("Discarded non-passthrough event ".concat(String.valueOf(event.name)));
        }
      }
      return;
    case 2:
      {
        ContainerLoadRequest request = (ContainerLoadRequest) this.argument;
        Np payload = (Np) request.result.payload;
        ContainerHolder holder = (ContainerHolder) this.target;
        ContainerResource resource = request.resource;
        TagRuntime previousRuntime = holder.runtime;
        RuntimeConfig config = holder.runtimeConfig;
        // A new runtime is built from the loaded payload and resource on every load, replacing any
        // earlier one.
        TagRuntime runtime = new TagRuntime((Context) config.context, (String) config.containerId, payload, resource, (MeasurementProxy) config.measurementProxy, (MeasurementHandler) config.handler);
        holder.runtime = runtime;
        // Setting state 2 before the replay means events arriving afterwards go straight to the
        // runtime.
        holder.state = 2;
        Log2.verbose("Container " + holder.containerId + " loaded during runtime initialization.");
        ArrayList pending = holder.pendingEvents;
        if (pending != null)
        {
          Iterator iterator = pending.iterator();
          while (iterator.hasNext())
          {
            TagEvent event = (TagEvent) iterator.next();
            Log2.verbose("Evaluating tags for pending event ".concat(String.valueOf(event.name)));
            holder.runtime.evaluate(event);
          }
          // The queue is dropped after replay; later events are evaluated directly because state
          // is 2.
          holder.pendingEvents = null;
        }
        ContextHelper.initialize((Context) holder.runtime.context);
        // The shared holder is created on first use, then told the runtime is ready.
        if (TagManagerHolder.instance == null)
          TagManagerHolder.instance = new TagManagerHolder();
        TagManagerHolder.instance.notifyReady();
        Log2.verbose("Runtime initialized successfully for container ".concat(String.valueOf(holder.containerId)));
        long loadTime = ((ContainerLoadRequest) this.argument).result.lastRefreshTime;
        // The next refresh is the load time plus 43200000 ms (12 h) plus randomDelay(7200000,
        // 259200000). Example: a load an hour ago with a delay of 2 h gives a refresh 13 h from
        // now.
        long refreshTime = holder.backoff.randomDelay(7200000L, 259200000L) + 43200000L + loadTime;
        // This case covers the first runtime, from source 1, with refresh enabled and already past
        // its refresh time. The reload then runs at once, or after 10 s plus randomDelay(10000,
        // 600000) when FORBIDDEN_COUNT in the backoff preferences is nonzero.
        if (previousRuntime == null && holder.refreshEnabled && ((ContainerLoadRequest) this.argument).source == 1
            && refreshTime < System.currentTimeMillis())
        {
          BackoffPolicy backoff = holder.backoff;
          ContainerHolder.scheduleLoad(holder,
              Math.max(0L, backoff.getPreferences().getLong("FORBIDDEN_COUNT", 0L)) != 0L
              ? 10000L + backoff.randomDelay(10000L, 600000L) : 0L);
          return;
        }
        // Otherwise the reload waits for the refresh time, but never less than 900000 ms (15 min);
        // a refresh time already past also gives 15 min.
        ContainerHolder.scheduleLoad(holder, Math.max(900000L, refreshTime - System.currentTimeMillis()));
        return;
      }
    case 3:
      {
        Log2.verbose("Preview requested to uri ".concat(String.valueOf((Uri) this.argument)));
        // All checks and state changes happen under the preview lock; loadContainer runs only
        // after the lock is released.
        Object lock = ((PreviewManager) this.target).lock;
        PreviewManager manager;
        synchronized (lock)
        {
          PreviewManager preview = (PreviewManager) this.target;
          // While state is 2 this same task is added to deferredTasks and nothing else happens
          // now.
          if (preview.state == 2)
          {
            Log2.verbose("Still initializing. Defer preview container loading.");
            ((PreviewManager) this.target).deferredTasks.add(this);
            return;
          }
          // The first element of the container id pair names the container to preview; with none
          // there is nothing to load.
          String containerId = (String) preview.getContainerIdPair().first;
          if (containerId == null)
          {
            Log2.warn("Preview failed (no container found)");
            return;
          }
          if (!((PreviewManager) this.target).previewHandler.handlePreview((Uri) this.argument, containerId))
          {
            Log2.warn("Cannot preview the app with the uri: " + (Uri) this.argument + ". Launching current version instead.");
            return;
          }
          if (!((PreviewManager) this.target).initialized)
          {
            Log2.verbose("Deferring container loading for preview uri: " + (Uri) this.argument + "(Tag Manager has not been initialized).");
            return;
          }
          Log2.info("Starting to load preview container: ".concat(String.valueOf((Uri) this.argument)));
          TagManagerServiceConnector connector = ((PreviewManager) this.target).serviceConnector;
          // The TagManager service must be connected and then reset before the preview load. A
          // failure in either step returns without changing initialized or state.
          if (!connector.ensureConnected())
          {
            Log2.warn("Failed to reset TagManager service for preview");
            return;
          }
          try
          {
            connector.service.reset();
          }
          catch (RemoteException e)
          {
            Log2.warnWithException("Error in resetting service", e);
            Log2.warn("Failed to reset TagManager service for preview");
            return;
          }
          ((PreviewManager) this.target).initialized = false;
          manager = (PreviewManager) this.target;
          manager.state = 1;
        }
        manager.loadContainer();
        return;
      }
    default:
      {
        TagManagerBackend backend = (TagManagerBackend) this.target;
        // With no containers the event is only logged as an error and dropped.
        if (backend.containers.isEmpty())
        {
          Log2.error("TagManagerBackend emit called without loaded container.");
        }
        else
        {
          Iterator iterator = backend.containers.values().iterator();
          while (iterator.hasNext())
          {
            ContainerHolder holder = (ContainerHolder) iterator.next();
            // Each holder gets its own kind 1 task on its own executor, so the state check runs
            // separately per container.
            TagRunnable task = new TagRunnable(holder, 1, (TagEvent) this.argument);
            holder.executor.execute(task);
          }
        }
        return;
      }
    }
  }
}
