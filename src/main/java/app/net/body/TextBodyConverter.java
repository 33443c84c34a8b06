/*
 * Flow that, when collected, wraps the downstream collector in a TextBodyCollector built from the
 * stored charset, typeInfo and channel. It then collects the upstream request into that collector,
 * so each upstream item reaches the downstream through it.
 */
package app.net.body;

import app.coroutines.UpstreamFlow;

import io.ktor.utils.io.n_2;

import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TextBodyConverter implements Flow {

    /**
     * Any value other than 0 selects collector mode 1: 0 gives mode 0, while 2 or -1 both give
     * mode 1.
     */
    public final int variant;
    public final UpstreamFlow request;
    public final Charset charset;
    public final Ze.a_2 typeInfo;
    public final n_2 channel;

    public TextBodyConverter(UpstreamFlow request, Charset charset, Ze.a_2 typeInfo, n_2 channel, int variant) {
        this.variant = variant;
        this.request = request;
        this.charset = charset;
        this.typeInfo = typeInfo;
        this.channel = channel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (variant) {
            case 0:
                n_2 channel = this.channel;
                Charset charset = this.charset;
                Ze.a_2 typeInfo = this.typeInfo;
                TextBodyCollector bodyreader = new TextBodyCollector(flowCollector, charset, typeInfo, channel, 0);
                // A new collector is made for each collect call, so separate collections share no
                // collector state.
                Object obd = request.collect(bodyreader, continuation);
                // Passes COROUTINE_SUSPENDED up when the upstream suspended, and otherwise reports
                // completion with Unit.
                return obd == CoroutineSingletons.COROUTINE_SUSPENDED ? obd : Unit.INSTANCE;
            default:
                n_2 channel2 = this.channel;
                Charset charset2 = this.charset;
                Ze.a_2 typeInfo2 = this.typeInfo;
                TextBodyCollector bodyreader2 = new TextBodyCollector(flowCollector, charset2, typeInfo2, channel2, 1);
                Object obd2 = request.collect(bodyreader2, continuation);
                return obd2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obd2 : Unit.INSTANCE;
        }
    }
}
