/*
 * Runs one of three menu actions for a RegionWebFragment, picked by the actionId given at
 * construction: 0 re-enables page refresh and navigates to the home-region change dialog, 1
 * returns the region URL as a Uri, and any other id launches a home-region reset in the view
 * model's scope. Only id 1 returns something other than Unit.
 */
package app.main.flow;

import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import app.core3.AppUrlBuilder;
import app.core3.DeepLinks;
import core.UrlTarget;

import kotlinx.coroutines.BuildersKt;

import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment;

import app.epaper.ui.EpaperUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import navigation.NavController;
import navigation.OpenUrlEffect;
import navigation.SubscriptionResultEffect;

import refresh.PageRefresher;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RegionMenuAction implements Function0 {
    public final int actionId;
    public final RegionWebFragment fragment;

    public RegionMenuAction(RegionWebFragment regionWebFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = regionWebFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        RegionWebFragment regionWebFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                int initialState = RegionWebFragment.INITIAL_STATE;
                PageRefresher pageRefresher = (PageRefresher) regionWebFragment.getPageRefresher();
                pageRefresher.setRefreshEnabled(true);
                NavController findNavController = EpaperUtils.findNavController(regionWebFragment);
                DeepLinks deepLinks = (DeepLinks) ((Lazy) regionWebFragment.settingsLazy).getValue();
                // The deep link is built from the DeepLinks instance held in settingsLazy, which
                // is created on first use of that Lazy.
                Uri buildAppUri = DeepLinks.buildAppUri(deepLinks, "changeHomeRegionBottomDialog");
                OpenUrlEffect openUrlEffect = new OpenUrlEffect();
                int stateBeforeOptions = RegionWebFragment.INITIAL_STATE;
                // Setting enabled just before reading it back makes the effect's disablePush true
                // on this path.
                openUrlEffect.enabled = true;
                boolean enabled = openUrlEffect.enabled;
                SubscriptionResultEffect subscriptionResultEffect = openUrlEffect.effect;
                subscriptionResultEffect.disablePush = enabled;
                subscriptionResultEffect.extraMessage = openUrlEffect.message;
                // Message, title, extra and tag are copied from the OpenUrlEffect into the
                // SubscriptionResultEffect, whose build() output is passed to navigate with the
                // deep-link Uri.
                subscriptionResultEffect.setArguments(openUrlEffect.title, openUrlEffect.extra, openUrlEffect.tag);
                findNavController.navigate(buildAppUri, subscriptionResultEffect.build());
                return unit;
            case 1:
                int stateBeforeUrl = RegionWebFragment.INITIAL_STATE;
                AppUrlBuilder appUrlBuilder = (AppUrlBuilder) ((Lazy) regionWebFragment.stateLazy).getValue();
                Uri parse = Uri.parse(appUrlBuilder.buildUrl(UrlTarget.REGION));
                // Returned to the caller instead of Unit, so whoever runs id 1 receives the parsed
                // region Uri.
                return parse;
            default:
                int stateBeforeReset = RegionWebFragment.INITIAL_STATE;
                RegionViewModel regionState = regionWebFragment.regionState();
                // The reset runs asynchronously in the view model's scope, so this method returns
                // before it finishes and the work is cancelled if that scope is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(regionState), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetHomeRegion(regionState, null));
                return unit;
        }
    }
}
