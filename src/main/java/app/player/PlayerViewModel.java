/*
 * Holds a deferred media controller connection and shares its playback flow in the view model
 * scope. On clear, it passes the connection to MediaControllerFactory.attachSession.
 */
package app.player;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.playback2.MediaControllerFactory;

import kotlinx.coroutines.Deferred;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;

import kotlin.ranges.IntRange;

public final class PlayerViewModel extends ViewModel {
    /**
     * Covers 2000 through 2999; both bounds of an IntRange are included.
     */
    public static final IntRange ID_RANGE = new IntRange(2000, 2999);

    public final Deferred service;
    public final SharedFlow state;

    public PlayerViewModel(Context context) {
        service = MediaControllerFactory.connect(context);
        // The eager start begins collecting at once, before any subscriber arrives, and a replay
        // of 1 gives each new collector the latest item.
        state = FlowKt.shareIn(MediaControllerFactory.toPlaybackFlow(service), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), 1);
    }

    @Override
    public final void onCleared() {
        MutableStateFlow sessionStateFlow = MediaControllerFactory.sessionStateFlow;
        MediaControllerFactory.attachSession(service);
    }
}
