/*
 * Stores the state of a suspended VersionFetcher.fetchVersion call, with a RemoteResultMapper
 * field alongside result and label. Resuming calls fetchVersion again with this object.
 */
package app.version;

import data.network.RemoteResultMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchAppConfigContinuation extends ContinuationImpl {
    public RemoteResultMapper state;
    public Object result;
    public int label;
    public final VersionFetcher owner;

    public FetchAppConfigContinuation(VersionFetcher owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resuming, by the Kotlin state-machine convention, before
        // fetchVersion is called again.
        label |= Integer.MIN_VALUE;
        return owner.fetchVersion(this);
    }
}
