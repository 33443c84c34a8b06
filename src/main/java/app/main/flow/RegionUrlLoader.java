/*
 * Loads a region's page into a RegionWebFragment's web view as a two-argument suspend lambda:
 * invoke casts the value to Region, create binds it to a new instance for the same fragment, and
 * invokeSuspend picks a Uri, logs it and dispatches a LoadUrl to the fragment's web view holder.
 * Each call returns Unit.
 */
package app.main.flow;

import android.net.Uri;

import de.dorvonor.oneplatform.features.homeregion.model.Region;
import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.lambdas.LoadUrl;

import timber.log.Timber;

import kotlin.ResultKt;

public final class RegionUrlLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object region;
    public final RegionWebFragment fragment;

    public RegionUrlLoader(RegionWebFragment regionWebFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = regionWebFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        RegionUrlLoader regionUrlLoader = new RegionUrlLoader(this.fragment, continuation);
        regionUrlLoader.region = value;
        return regionUrlLoader;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The value must be a Region or null; any other type throws ClassCastException here.
        RegionUrlLoader regionUrlLoader = (RegionUrlLoader) create((Region) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        regionUrlLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Region region = (Region) this.region;
        RegionWebFragment regionWebFragment = this.fragment;
        Uri uri = null;
        // A null region yields a null url, which sends the code to the fallback below.
        String url = region != null ? region.url : null;
        // Without a usable region URL the fragment's own lazily built URL is loaded.
        if (url == null || (uri = Uri.parse(url)) == null) {
            int initialState = RegionWebFragment.INITIAL_STATE;
            uri = (Uri) regionWebFragment.sharedLazy.getValue();
        }
        // Logged before dispatch, so the log shows which of the two sources was chosen.
        Timber.i("Load Region with url " + uri);
        int initialState = RegionWebFragment.INITIAL_STATE;
        regionWebFragment.getWebViewHolder().dispatch(new LoadUrl(uri));
        return Unit.INSTANCE;
    }
}
