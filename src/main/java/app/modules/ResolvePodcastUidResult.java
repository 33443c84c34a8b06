/*
 * Holds the suspended state of OpenUrlEffect.updateTimestamp, with slots for a timestamp and a
 * player control kept across the suspension.
 */
package app.modules;

import app.podcast2.PlayerControl;
import de.dorvonor.oneplatform.features.webview.model.PodcastTimestamp;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolvePodcastUidResult extends ContinuationImpl {
    public PodcastTimestamp timestamp;
    public PlayerControl control;
    public Object result;
    public int label;
    public final OpenUrlEffect effect;

    public ResolvePodcastUidResult(OpenUrlEffect openUrlEffect, ContinuationImpl continuation) {
        super(continuation);
        this.effect = openUrlEffect;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label lets the re-entered method tell this resumption from a first call;
        // lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        // Resumes updateTimestamp with a null argument and this continuation; result holds the
        // awaited value.
        return this.effect.updateTimestamp(null, this);
    }
}
