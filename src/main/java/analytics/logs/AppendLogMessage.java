package analytics.logs;

import de.dorvonor.oneplatform.features.analytics.models.LogMessage;

import java.util.ArrayList;
import java.util.List;

public final class AppendLogMessage extends mf.i_2 implements uf.e_2 {
    public final LogMessage message;
    public final AnalyticsLogStore owner;
    public Object store;

    public AppendLogMessage(AnalyticsLogStore logStore, LogMessage trackingEvent, kf.c_2 continuation) {
        super(2, continuation);
        this.owner = logStore;
        this.message = trackingEvent;
    }

    @Override
    public final kf.c_2 create(Object value, kf.c_2 completion) {
        // Each call gets a fresh copy holding owner and message; value is kept in store for
        // invokeSuspend to cast.
        AppendLogMessage appendLogMessageLambda = new AppendLogMessage(this.owner, this.message, completion);
        appendLogMessageLambda.store = value;
        return appendLogMessageLambda;
    }


    @Override
    public final Object invoke(Object prefs, Object completion) {
        // The body never suspends, so it runs to completion here and unit is returned directly.
        AppendLogMessage appendLogMessageLambda = (AppendLogMessage) create((c2.b_2) prefs, (kf.c_2) completion);
        gf.z_2 unit = gf.z_2.a;
        appendLogMessageLambda.invokeSuspend(unit);
        return unit;
    }

    // Reads the stored JSON list, appends the message and writes the list back.
    @Override
    public final Object invokeSuspend(Object value) {
        lf.a_2 suspended = lf.a_2.COROUTINE_SUSPENDED;
        A1.f_2.X(value);
        c2.b_2 prefs = (c2.b_2) this.store;

        List messages;
        String text = (String) prefs.c(AnalyticsLogStore.logsKey);
        AnalyticsLogStore logStore = this.owner;
        // A null or empty value starts a new list instead of decoding, so the first message
        // creates the stored list.
        if (text != null && text.length() != 0) {
            pg.c_2 json = logStore.json;
            json.getClass();
            messages = (List) json.b(text, new og.d_2(LogMessage.Companion.serializer(), 0));
        } else {
            messages = new ArrayList();
        }
        // The whole list is encoded again and written back under the same key after each append.
        messages.add(this.message);
        pg.c_2 json = logStore.json;
        json.getClass();
        prefs.e(AnalyticsLogStore.logsKey, json.d(new og.d_2(LogMessage.Companion.serializer(), 0), messages));
        return gf.z_2.a;
    }
}
