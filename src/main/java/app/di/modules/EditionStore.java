/*
 * Persists the selected edition. saveEdition encodes it as a JSON string with the
 * SelectableEdition serializer and writes it under SettingsProvider.EDITION_KEY in the preferences
 * DataStore that the repository's SettingsProvider owns.
 */
package app.di.modules;

import app.dispatch.EditionRepository;

import app.sync.flow.ContinuationAction;

import de.dorvonor.oneplatform.features.digital.data.SelectableEdition;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.serialization.json.Json;
import androidx.datastore.preferences.core.PreferencesKt;

public final class EditionStore implements EditionWriter {
    public final EditionRepository source;

    public EditionStore(EditionRepository source) {
        this.source = source;
    }

    public final Object saveEdition(SelectableEdition selectableEdition, ContinuationImpl continuation) {
        SettingsProvider preferences = this.source.preferences;
        Json json = preferences.json;
        // getClass() makes a null Json throw NullPointerException before anything is encoded.
        json.getClass();
        // The edition is stored as a string, so reading it back needs the matching
        // SelectableEdition serializer to decode it.
        String encoded = json.encodeToString(SelectableEdition.Companion.serializer(), selectableEdition);
        ContinuationAction continuationAction = new ContinuationAction(SettingsProvider.EDITION_KEY, encoded, null);
        // ContinuationAction carries the key, the encoded string and a null third argument into
        // the DataStore edit. The edit may suspend and later resume the caller's continuation.
        Object editResult = PreferencesKt.edit(preferences.dataStore, continuationAction, continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        if (editResult != coroutineSingletons) {
            editResult = unit;
        }
        if (editResult != coroutineSingletons) {
            editResult = unit;
        }
        if (editResult != coroutineSingletons) {
            editResult = unit;
        }
        // The method yields COROUTINE_SUSPENDED while the write is still pending, and Unit once
        // the edit has completed synchronously.
        return editResult == coroutineSingletons ? editResult : unit;
    }
}
