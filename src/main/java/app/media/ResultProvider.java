package app.media;

import app.onboarding.util.HelperResult;

/**
 * Returns a HelperResult each time run is called.
 */
public interface ResultProvider {
  HelperResult run();
}
