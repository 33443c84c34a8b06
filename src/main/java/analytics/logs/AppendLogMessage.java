/*
 * Appends one LogMessage to the JSON list held in preferences, as a coroutine body that receives
 * the MutablePreferences to change. create makes a fresh instance that holds the store and the
 * message, and it records the preferences in store. invoke builds that instance and runs its body
 * at once, returning Unit, since the body never suspends. The body decodes the list with the
 * store's json, adds the message and encodes the list back under the same key.
 */
package analytics.logs;

import de.dorvonor.oneplatform.features.analytics.models.LogMessage;

import java.util.ArrayList;
import java.util.List;

public final class AppendLogMessage extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LogMessage message;
    public final AnalyticsLogStore owner;
    /**
     * Set by create to the MutablePreferences being updated; invokeSuspend reads it.
     */
    public Object store;

    public AppendLogMessage(AnalyticsLogStore logStore, LogMessage trackingEvent, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = logStore;
        this.message = trackingEvent;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        AppendLogMessage appendLogMessageLambda = new AppendLogMessage(this.owner, this.message, completion);
        appendLogMessageLambda.store = value;
        return appendLogMessageLambda;
    }


    @Override
    public final Object invoke(Object prefs, Object completion) {
        AppendLogMessage appendLogMessageLambda = (AppendLogMessage) create((androidx.datastore.preferences.core.MutablePreferences) prefs, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        appendLogMessageLambda.invokeSuspend(unit);
        return unit;
    }

    // Reads the stored JSON list, appends the message and writes the list back.
    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before any preference is read.
        kotlin.ResultKt.throwOnFailure(value);
        androidx.datastore.preferences.core.MutablePreferences prefs = (androidx.datastore.preferences.core.MutablePreferences) this.store;

        List messages;
        String text = (String) prefs.get(AnalyticsLogStore.logsKey);
        AnalyticsLogStore logStore = this.owner;
        // A missing or empty string starts a new list, so the first message produces a one-element
        // array.
        if (text != null && text.length() != 0) {
            kotlinx.serialization.json.Json json = logStore.json;
            json.getClass();
            messages = (List) json.decodeFromString(new kotlinx.serialization.internal.ArrayListSerializer(LogMessage.Companion.serializer()), text);
        } else {
            messages = new ArrayList();
        }
        messages.add(this.message);
        kotlinx.serialization.json.Json json = logStore.json;
        json.getClass();
        // Encodes with the same ArrayList serializer used for decoding, so a stored list of two
        // entries grows to three.
        prefs.set(AnalyticsLogStore.logsKey, json.encodeToString(new kotlinx.serialization.internal.ArrayListSerializer(LogMessage.Companion.serializer()), messages));
        return kotlin.Unit.INSTANCE;
    }
}
