/*
 * Turns player events into notification updates for one media item on the podcast service. On
 * release it first removes that item's session if the service still has it.
 */
package app.media;

import common.PlayerControl;
import common.PlayerEventListener;
import common.PlayerEvents;
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService;

public final class PodcastListener implements PlayerListener, PlayerEventListener {
  public final PodcastAudioService service;
  public final MediaItemKey item;

  public PodcastListener(PodcastAudioService service, MediaItemKey item) {
    this.service = service;
    this.item = item;
  }

  @Override
  public void onEvents(PlayerControl player, PlayerEvents events) {
    // Any one of event types 4, 5, 14 or 0 triggers an update; other events are ignored.
    int[] eventTypes = {4, 5, 14, 0};
    if (events.flags.containsAny(eventTypes)) {
      service.onUpdateNotification(item, false);
    }
  }

  @Override
  public void onSeekCompleted() {
    service.onUpdateNotification(item, false);
  }

  @Override
  public void onEnded() {
    service.onUpdateNotification(item, false);
  }

  @Override
  public void onRelease() {
    if (service.isSessionAdded(item)) {
      service.removeSession(item);
    }
    service.onUpdateNotification(item, false);
  }
}
