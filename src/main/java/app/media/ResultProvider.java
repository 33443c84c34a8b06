package app.media;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Returns a ListenableFuture each time run is called.
 */
public interface ResultProvider {
  ListenableFuture run();
}
