/*
 * Static helpers for the media session code. They cover nullable parcel reads and writes,
 * comparing and merging player state, intersecting command sets, position and percentage
 * arithmetic, and loading media items into a player. No state is kept apart from the constant
 * EMPTY_ENTRY.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseBooleanArray;

import collect.ItemList;
import common.CommandSet;
import common.Flags;
import common.MediaEntry;
import common.PlaybackPosition;
import common.PlayerControl;
import util.Assertions;
import util.NumberUtils;
import v4.KeyedValue;

public abstract class PlayerUtils {
  public static final KeyedValue EMPTY_ENTRY = new KeyedValue(18, null);

  public static Object readNullableParcelable(
      Parcel parcel, Parcelable.Creator creator) {
    // Reads the marker written by writeNullableParcelable: nonzero means a value follows, zero
    // means null and nothing more is read.
    boolean isPresent = parcel.readInt() != 0;
    return isPresent ? creator.createFromParcel(parcel) : null;
  }

  public static void writeNullableParcelable(
      Parcel parcel, Parcelable parcelable) {
    // A null value is written as the single int 0, so the reader must use a matching creator at
    // the same point in the parcel.
    if (parcelable != null) {
      parcel.writeInt(1);
      parcelable.writeToParcel(parcel, /* parcelableFlags= */ 0);
    } else {
      parcel.writeInt(0);
    }
  }

  public static Object readNullableValue(Parcel parcel, Parcelable.Creator creator) {
    boolean isPresent = parcel.readInt() != 0;
    return isPresent ? creator.createFromParcel(parcel) : null;
  }

  public static boolean isSameItemPosition(TrackState oldState, TrackState newState) {
    PlaybackPosition oldPosition = oldState.positionInfo;
    PlaybackPosition newPosition = newState.positionInfo;
    // Only the four indices are compared, so two states at different positions within the same
    // item still count as the same.
    return oldPosition.mediaItemIndex == newPosition.mediaItemIndex
        && oldPosition.periodIndex == newPosition.periodIndex
        && oldPosition.adGroupIndex == newPosition.adGroupIndex
        && oldPosition.adIndexInAdGroup == newPosition.adIndexInAdGroup;
  }

  public static Pair adjustForCommands(
      PlayerSnapshot oldInfo,
      BooleanPair oldPair,
      PlayerSnapshot newInfo,
      BooleanPair newPair,
      CommandSet commands
  ) {
    boolean isPlayingAd = newPair.first;
    boolean requestedPlayWhenReady = newPair.second;
    // When the new first flag is set, command 17 is present and the old first flag was clear, the
    // old timeline is kept and the first flag cleared. The second flag works the same way with
    // command 30 and current tracks. Example: old (false,false), new (true,true) and commands {17}
    // give the old timeline with (false,true).
    if (isPlayingAd && commands.contains(17) && !oldPair.first) {
      newInfo = newInfo.copyWithTimeline(oldInfo.timeline);
      newPair = new BooleanPair(false, requestedPlayWhenReady);
    }
    if (requestedPlayWhenReady && commands.contains(30) && !oldPair.second) {
      newInfo = newInfo.copyWithCurrentTracks(oldInfo.currentTracks);
      newPair = new BooleanPair(newPair.first, false);
    }
    return new Pair<>(newInfo, newPair);
  }

  public static CommandSet intersectCommands(
      CommandSet first,
      CommandSet second
  ) {
    // A null on either side yields EMPTY; otherwise each command of first that second also
    // contains is kept, in first's order.
    if (first == null || second == null) {
      return CommandSet.EMPTY;
    }
    SparseBooleanArray array = new SparseBooleanArray();
    for (int i = 0; i < first.flags.values.size(); i++) {
      if (second.contains(first.flags.get(i))) {
        int command = first.flags.get(i);
        Assertions.checkState(true);
        array.append(command, true);
      }
    }
    Object empty = CommandSet.EMPTY;
    Assertions.checkState(true);
    return new CommandSet(new Flags(array));
  }

  public static long resolveUpdatePositionMs(
      PlayerSnapshot oldState,
      long realtime,
      long currentTimeMs,
      long realtimeMs
  ) {
    // The stored position counts as stale when it is the default or its event time lies after
    // currentTimeMs.
    boolean loadingPositionNeedsUpdate =
        oldState.sessionPosition.equals(TrackState.DEFAULT)
            || currentTimeMs < oldState.sessionPosition.eventTimeMs;
    if (oldState.isPlaying) {
      if (loadingPositionNeedsUpdate || realtime == -9223372036854775807L) {
        // While playing, elapsed time (given, or measured since the stored event) times speed is
        // added and the result is capped at the duration when one is set. Example: 10000 plus 2000
        // ms at speed 1.5 gives 13000, capped to 12000 if that is the duration.
        long updatedTimeDiffMs =
            realtimeMs == -9223372036854775807L
                ? SystemClock.elapsedRealtime() - oldState.sessionPosition.eventTimeMs
                : realtimeMs;
        long updatedPositionMs =
            oldState.sessionPosition.positionInfo.positionMs
                + (long) (updatedTimeDiffMs * oldState.playbackParameters.speed);
        long positionLimitMs = oldState.sessionPosition.durationMs;
        return positionLimitMs != -9223372036854775807L
            ? Math.min(updatedPositionMs, positionLimitMs)
            : updatedPositionMs;
      }
      return realtime;
    } else if (!loadingPositionNeedsUpdate && realtime != -9223372036854775807L) {
      return realtime;
    }
    return oldState.sessionPosition.positionInfo.positionMs;
  }

  public static int percentOf(long value, long total) {
    // Unset inputs give 0, a zero total gives 100, and the result is clamped to 0..100; for
    // example 250 of 1000 gives 25 and 1500 of 1000 gives 100.
    int percent;
    if (value == -9223372036854775807L || total == -9223372036854775807L) {
      percent = 0;
    } else if (total == 0) {
      percent = 100;
    } else {
      percent = (int) (value * 100 / total);
    }
    return NumberUtils.constrainValue(percent, /* min= */ 0, /* max= */ 100);
  }

  public static void applyMediaItemsSeek(PlayerControl player, ItemPosition itemPosition) {
    ItemList mediaItems = itemPosition.items;
    // Index -1 replaces the list without a start position; without command 20 only the first item
    // is set, and an empty list changes nothing.
    if (itemPosition.index == -1) {
      if (player.isCommandAvailable(20)) {
        player.setMediaItems(mediaItems);
      } else if (!mediaItems.isEmpty()) {
        player.setMediaItem((MediaEntry) mediaItems.get(0));
      }
    } else {
      if (player.isCommandAvailable(20)) {
        player.setMediaItemsAt(
            mediaItems, itemPosition.index, itemPosition.positionMs);
      } else if (!mediaItems.isEmpty()) {
        player.setMediaItemAt(
            (MediaEntry) mediaItems.get(0), itemPosition.positionMs);
      }
    }
  }
}
