/*
 * Holds the suspended state of OpenUrlEffect.updatePlayingState between resumptions, including
 * slots for a playing state and an event.
 */
package app.modules;

import app.podcast2.PlaybackEvent;
import de.dorvonor.oneplatform.features.webview.model.PodcastPlayingState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplyActionResult extends ContinuationImpl {
    public PodcastPlayingState playingState;
    public PlaybackEvent event;
    public Object result;
    public int label;
    public final OpenUrlEffect effect;

    public ApplyActionResult(OpenUrlEffect openUrlEffect, ContinuationImpl continuation) {
        super(continuation);
        this.effect = openUrlEffect;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label lets the re-entered method tell a resumption from a first
        // call; the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        // Re-enters updatePlayingState with a null argument and this object as its continuation;
        // result carries the awaited value.
        return this.effect.updatePlayingState(null, this);
    }
}
