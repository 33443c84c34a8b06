/*
 * Empty abstract base type that adds nothing beyond implementing ScreenContract.
 */
package app.epaper.settings;

import app.core4.ScreenContract;

public abstract class RegionSettingsBase implements ScreenContract {
}
