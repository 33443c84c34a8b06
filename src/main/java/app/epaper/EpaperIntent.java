/*
 * Abstract base for the intents handled by EpaperViewModel2.onIntent.
 */
package app.epaper;

import core.Intent;

public abstract class EpaperIntent implements Intent {
}
