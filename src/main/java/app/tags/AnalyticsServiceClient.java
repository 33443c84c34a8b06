/*
 * Keeps a binding to a remote analytics service and forwards hits to it. remoteService is non-null
 * only while a service is held. Both disconnect and the connection's disconnect path (TagRunnable
 * kind 0) clear it and log to the frame reader. sendHits writes a hit into a Parcel obtained from
 * the service and sends it. On success it calls scheduleDispatch, which starts the timer and
 * queues the delayed task after the configured dispatch interval. Public entry points first check
 * the thread and that the client is initialized.
 */
package app.tags;

import android.os.Parcel;
import android.os.RemoteException;

import binding.BindingTracker;
import checks.Check;
import com.google.android.gms.internal.ads.J4_2;
import common.ElapsedTimer;
import common.ServiceConnectionProxy;
import crash.CrashSettings;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AnalyticsServiceClient extends ServiceClientBase
{
  public AnalyticsServiceProxy remoteService;
  public final ElapsedTimer batcher;
  public final ServiceConnectionProxy connection;
  public final DelayedTask scheduler;

  public AnalyticsServiceClient(RootConfig rootConfig)
  {
    super(rootConfig);
    this.batcher = new ElapsedTimer(rootConfig.clock, 1);
    // The proxy keeps this client as its owner; TagRunnable kind 0 reads it back to clear
    // remoteService when the service goes away.
    this.connection = new ServiceConnectionProxy(1, this);
    this.scheduler = new DelayedTask(this, rootConfig, 2);
  }

  @Override
  public final void onInitialize()
  {
  }

  public final void disconnect()
  {
    CrashSettings.checkThread();
    checkInitialized();
    try
    {
      // Unbinding can throw when nothing is bound; those exceptions are swallowed so the state
      // below is still reset.
      BindingTracker.getInstance().unbind(((RootConfig) this.root).context, this.connection);
    }
    catch (IllegalStateException | IllegalArgumentException e)
    {
      // Ignored: the service may not be bound.
    }
    // The disconnect is logged only when a service was actually held, so a repeated disconnect is
    // silent.
    if (this.remoteService != null)
    {
      this.remoteService = null;
      DtaBottomSheet bottomSheet = getDtaBottomSheet();
      bottomSheet.checkInitialized();
      CrashSettings.checkThread();
      CrashSettings.checkThread();
      FrameReader frameReader = (FrameReader) bottomSheet.frameReader;
      frameReader.checkInitialized();
      frameReader.logMessage("Service disconnected");
    }
  }

  public final boolean isConnected()
  {
    CrashSettings.checkThread();
    checkInitialized();
    return this.remoteService != null;
  }

  public final boolean sendHits(Hit hit)
  {
    Check.checkNotNull(hit);
    CrashSettings.checkThread();
    checkInitialized();
    J4_2 service = this.remoteService;
    // With no connected service the hit is not sent and false is returned instead of throwing.
    if (service == null)
      return false;
    boolean secure = hit.secure;
    RootConfig rootConfig = (RootConfig) this.root;
    String servicePath;
    // Secure hits pick the secure service path flag; the chosen path travels inside the parcel
    // with the hit.
    if (secure)
    {
      CrashSettings crashSettings = rootConfig.crashSettings;
      servicePath = (String) ConfigFlags.secureServicePath.get();
    }
    else
    {
      CrashSettings crashSettings = rootConfig.crashSettings;
      servicePath = (String) ConfigFlags.servicePath.get();
    }
    List emptyList = Collections.emptyList();
    try
    {
      Map params = hit.params;
      long timestamp = hit.timestamp;
      // Parcel field order is params map, timestamp, service path, then an empty typed list, sent
      // through a6 with code 1.
      Parcel parcel = service.E4();
      parcel.writeMap(params);
      parcel.writeLong(timestamp);
      parcel.writeString(servicePath);
      parcel.writeTypedList(emptyList);
      service.a6(parcel, 1);
      scheduleDispatch();
      return true;
    }
    catch (RemoteException e)
    {
      // A RemoteException is logged and reported as false, and no dispatch is scheduled in that
      // case.
      logMessage("Failed to send hits to AnalyticsService");
      return false;
    }
  }

  public final void scheduleDispatch()
  {
    // Runs after every successful send, so each send starts the timer and schedules the task
    // dispatchIntervalMillis ahead.
    this.batcher.start();
    RootConfig rootConfig = (RootConfig) this.root;
    CrashSettings crashSettings = rootConfig.crashSettings;
    long delay = ((Long) ConfigFlags.dispatchIntervalMillis.get()).longValue();
    this.scheduler.schedule(delay);
  }
}
